package com.ow.kin4u;

/**
 * Declares no members, so this class holds no font resource ids.
 */
public final class R$font {

   }
