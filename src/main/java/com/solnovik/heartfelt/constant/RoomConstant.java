package com.solnovik.heartfelt.constant;

/**
 * Same state as RuntimeState under the name the room screen uses: RoomConstant.taskId reads and
 * writes RuntimeState.taskId (a static field inherited through the subclass).
 */
public class RoomConstant extends RuntimeState {
}
