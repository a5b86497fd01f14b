package com.android.splus.value;

import java.io.Serializable;

/**
 * What the SDK's callbacks hand back to the game.
 */
public class BaseEntity implements Serializable {
}
