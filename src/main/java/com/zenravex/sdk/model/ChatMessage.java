package com.zenravex.sdk.model;

/**
 * One chat line. type is the direction (0 from customer service, 1 sent by the user), name the
 * sender, state 3 delivered or 4 failed (the saved "flag").
 */
public class ChatMessage {
	private int type;
	private String name;
	private String time;
	private String content;
	public int state;

	public ChatMessage() {
	}

	public ChatMessage(int type, String name, String time, String content, int state) {
		this.type = type;
		this.name = name;
		this.time = time;
		this.content = content;
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public int getDirection() {
		return type;
	}

	public void setDirection(int direction) {
		type = direction;
	}

	public String getName() {
		return name;
	}

	public String getUserName() {
		return name;
	}

	public void setUserName(String userName) {
		name = userName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFlag() {
		return state;
	}

	public void setFlag(int flag) {
		state = flag;
	}
}
