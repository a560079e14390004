/*
 * Speed standard set with shaft height, mounting, quantity and category, reporting a minimum shaft
 * height and a maximum power in kW; userCanChooseMounting reports whether mounting is a user
 * choice.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Category;
import pl.velterex.mvibe.standards.enums.Mounting;

public abstract class AStandardSpeedShaftHeightQuantityCategoryMounting extends AStandardSpeed {

    public abstract int getMinShaftHeight();

    public abstract void setShaftHeight(int shaftHeight);

    public abstract boolean userCanChooseMounting();

    public abstract void setMounting(Mounting mounting);

    public abstract void setQuantity(int quantity);

    public abstract void setCategory(Category category);

    public abstract int getMaxPowerKw();
}
