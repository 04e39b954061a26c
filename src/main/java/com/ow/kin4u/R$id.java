package com.ow.kin4u;

/**
 * Declares no members, so this class holds no view id constants.
 */
public final class R$id {

   }
