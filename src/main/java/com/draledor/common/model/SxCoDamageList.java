package com.draledor.common.model;

import java.util.ArrayList;

/**
 * Represents a list of damages.
 */
public class SxCoDamageList extends ArrayList<SxCoDamage> {
}
