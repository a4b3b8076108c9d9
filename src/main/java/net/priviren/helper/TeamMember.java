/*
 * Holds one team member's id, nickname, task and avatar exactly as the constructor received them,
 * with no setters. TeamMemberAdapter displays the nickname and task, and parses the avatar as an
 * image URI.
 */
package net.priviren.helper;

public class TeamMember {

    private int id;
    private String nickname;
    private String task;
    private String avatar;

    public TeamMember(int id, String nickname, String task, String avatar) {
        this.id = id;
        this.nickname = nickname;
        this.task = task;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTask() {
        return task;
    }

    public String getAvatar() {
        return avatar;
    }
}
