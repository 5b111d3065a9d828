// Stand-in for the Unity engine's activity (com.unity3d.player), which no registry serves.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
