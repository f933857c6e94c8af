/*
 * Player states, covering information gathering, preparation, playback, buffering, seeking, ending
 * and error.
 */
package unnamed;

public enum PlayerState{
	GETTING_INFORMATION,
	PLAYER_PREPARING,
	PLAYER_READY,
	FINISHED,
	STARTED,
	PAUSED,
	STOPPED,
	START_BUFFERING,
	STOP_BUFFERING,
	SEEK_START,
	SEEK_END,
	ERROR,
	CANCELLED,
	INTENTIONAL_INTERRUPTED,
	UNKNOWN,
	CUSTOM
}
