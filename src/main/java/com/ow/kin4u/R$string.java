package com.ow.kin4u;

/**
 * Declares no members, so this class holds no string resource ids.
 */
public final class R$string {

   }
