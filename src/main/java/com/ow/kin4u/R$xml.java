package com.ow.kin4u;

/**
 * Declares no members, so this class holds no xml resource ids.
 */
public final class R$xml {

   }
