package model

/**
 * One entry of the room menu: type tells the click handler what to do; icon and title change when
 * a toggle entry is flipped.
 */
data class RoomMenuItem(val type: Int, var icon: Int, var title: String)
