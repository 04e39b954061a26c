package com.ow.kin4u;

/**
 * Declares no members, so this class holds no attribute resource ids.
 */
public final class R$attr {

   }
