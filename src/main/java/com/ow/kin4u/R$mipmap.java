package com.ow.kin4u;

/**
 * Declares no members, so this class holds no mipmap resource ids.
 */
public final class R$mipmap {

   }
