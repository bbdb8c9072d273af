/*
 * Exposes the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.BrariTo.EpicFightingRevenge;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE="com.BrariTo.EpicFightingRevenge.permission.C2D_MESSAGE";
    }
}
