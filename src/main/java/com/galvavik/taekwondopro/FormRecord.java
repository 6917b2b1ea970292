/*
 * Plain holder for a form's id and its Korean and English names. The two-argument constructor
 * leaves the id null, and the no-argument one leaves all three fields null until the setters are
 * called.
 */
package com.galvavik.taekwondopro;

public class FormRecord {
	 String _id;
	 String _nameKO;
	 String _nameEN;

	 public FormRecord() 
	 {


	 }

	 public FormRecord(String id, String nameKO, String nameEN) 
	 {
		_id = id;
		_nameKO = nameKO;
	 	_nameEN = nameEN;

	 }

	 public FormRecord(String nameKO,String nameEN) 
	 {
		 _nameKO = nameKO;
		 _nameEN = nameEN;

	 }
	  
	 public String getID()
	 {
	  return this._id;
	 }

	 public String getNameKO()
	 {
	  return this._nameKO;
	 }

	 public String getNameEN()
	 {
	  return this._nameEN;
	 }

	 public void setID(String id)
	 {
	  _id=id;
	 }

	 public void setNameKO(String nameKO)
	 {
	  _nameKO=nameKO;
	 }

	 public void setNameEN(String nameEN)
	 {
	  _nameEN=nameEN;
	 }
}
