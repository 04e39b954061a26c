package com.ow.kin4u;

/**
 * Declares no members, so this class holds no menu resource ids.
 */
public final class R$menu {

   }
