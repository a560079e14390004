/*
 * Blade-count speed standard that also takes power, category, quantity, test type and harmonic,
 * and reports a minimum power in kW and a minimum blade count; here test type is an int, not the
 * TestType enum.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Category;

public abstract class AStandardSpeedPowerBladesCategoryQuantityTestType extends AStandardSpeedNumberOfBlades {

    public abstract int getMinPowerKw();

    public abstract void setPower(float power);

    public abstract void setCategory(Category category);

    public abstract void setQuantity(int quantity);

    public abstract void setTestType(int testType);

    public abstract void setHarmonic(float harmonic);

    public abstract int getMinNumberOfBlades();
}
