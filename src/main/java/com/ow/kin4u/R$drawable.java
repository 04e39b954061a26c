package com.ow.kin4u;

/**
 * Declares no members, so this class holds no drawable resource ids.
 */
public final class R$drawable {

   }
