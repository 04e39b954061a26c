package com.ow.kin4u;

/**
 * Declares no members, so this class holds no navigation graph ids.
 */
public final class R$navigation {

   }
