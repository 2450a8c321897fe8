package com.lorsatia.oxygen_plugin.attrmenu;

// Marker type that selects the package-private constructor of ValueMenuItem.

class EmptyMarker {
}
