/*
 * Holds one row of the jgchannel table: an auto-increment _id with a canalId and a canalName
 * string, plus getters, setters and a toString that prints all three.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name = "jgchannel")
public class JGChannel {
	/**
	 * These fields have no access modifier, so classes in the same package can read and write them
	 * directly, bypassing the getters and setters.
	 */
	@Id(autoIncrement = true)
	int _id;
	String canalId;
	String canalName;


	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getCanalId() {
		return canalId;
	}

	public void setCanalId(String canalId) {
		this.canalId = canalId;
	}

	public String getCanalName() {
		return canalName;
	}

	public void setCanalName(String canalName) {
		this.canalName = canalName;
	}

	@Override
	public String toString() {
		return "JGChannel [_id=" + _id + ", canalId=" + canalId
				+ ", canalName=" + canalName + "]";
	}
}
