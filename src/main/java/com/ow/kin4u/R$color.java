package com.ow.kin4u;

/**
 * Declares no members, so this class holds no color resource ids.
 */
public final class R$color {

   }
