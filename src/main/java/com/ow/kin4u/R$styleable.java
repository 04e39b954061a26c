package com.ow.kin4u;

/**
 * Declares no members, so this class holds no styleable attribute ids.
 */
public final class R$styleable {

   }
