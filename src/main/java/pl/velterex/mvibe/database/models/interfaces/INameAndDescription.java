/*
 * Lets code read and change a model's name and description without knowing its concrete type.
 */
package pl.velterex.mvibe.database.models.interfaces;

public interface INameAndDescription {
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
}
