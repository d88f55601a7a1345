/*
 * Maps a row of the problemtype table: an auto-increment key plus a problem code and its text.
 * Both strings start null, and toString prints all three fields.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name="problemtype")
public class ProblemType {
	/**
	 * Key flagged autoIncrement, but unlike the list entities it exposes get_id/set_id, so callers
	 * can read it and overwrite it.
	 */
	@Id(autoIncrement=true)
	private int _id;           // 自增ID	
	private String problemCode;
	private String problem;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int id) {
		this._id = id;
	}
	public String getProblemCode() {
		return problemCode;
	}
	public void setProblemCode(String problemCode) {
		this.problemCode = problemCode;
	}
	public String getProblem() {
		return problem;
	}
	public void setProblem(String problem) {
		this.problem = problem;
	}
	/**
	 * Includes _id, so the printed value changes once the key is set.
	 */
	@Override
	public String toString() {
		return "ProblemType [_id=" + _id + ", problemCode=" + problemCode
				+ ", problem=" + problem + "]";
	}
	
	
}
