package com.galvavik.taekwondopro;

/**
 * One technique row: an id plus a Korean name and an English name. Unset fields stay null.
 */
public class TechniqueRecord {
    String _id;
    String _nameKO;
    String _nameEN;

    // Empty constructor
    public TechniqueRecord(){
    }

    // Constructor
    public TechniqueRecord(String id, String nameKO, String nameEN) {
        this._id = id;
        this._nameKO = nameKO;
        this._nameEN = nameEN;
    }

    /**
     * Leaves the id null. Use it only where the id is not read.
     */
    public TechniqueRecord(String nameKO, String nameEN) {
        this._nameKO = nameKO;
        this._nameEN = nameEN;
    }

    // get ID
    public String getID() {
        return this._id;
    }

    // get Korean name
    public String getNameKO() {
        return this._nameKO;
    }

    // get English name
    public String getNameEN() {
        return this._nameEN;
    }

    // set ID
    public void setID(String id) {
        this._id = id;
    }

    // set Korean name
    public void setNameKO(String nameKO) {
        this._nameKO = nameKO;
    }

    // set English name
    public void setNameEN(String nameEN) {
        this._nameEN = nameEN;
    }
}
