package com.ow.kin4u;

/**
 * Declares no members, so this class holds no dimension resource ids.
 */
public final class R$dimen {

   }
