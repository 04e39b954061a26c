package com.ow.kin4u;

/**
 * Declares no members, so this class holds no layout resource ids.
 */
public final class R$layout {

   }
