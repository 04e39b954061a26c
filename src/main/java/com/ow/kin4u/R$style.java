package com.ow.kin4u;

/**
 * Declares no members, so this class holds no style resource ids.
 */
public final class R$style {

   }
