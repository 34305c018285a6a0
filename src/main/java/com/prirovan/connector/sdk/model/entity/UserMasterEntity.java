/*
 * Names a user's master data fields as Data constants, each able to hold a value set by initValue
 * on the shared constant. When passed to getParams they become keys such as first_name.
 */
package com.prirovan.connector.sdk.model.entity;

public class UserMasterEntity<T extends Enum<T>> extends ManagerEntity<T>
{
    public UserMasterEntity()
    {
        super();
    }

    public enum Data
    {
        TITLE, FIRST_NAME, LAST_NAME, COMPANY, GENDER, NICKNAME, BIRTH_DATE, LANGUAGE;

        private String value;

        public final Data initValue(String value)
        {
            this.value = value;
            return this;
        }

        public final String getValue()
        {
            return value;
        }

        public enum State
        {
            GET, DELETE
        }
    }
}
