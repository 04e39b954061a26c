package com.ow.kin4u;

/**
 * Declares no members, so this class holds no array resource ids.
 */
public final class R$array {

   }
