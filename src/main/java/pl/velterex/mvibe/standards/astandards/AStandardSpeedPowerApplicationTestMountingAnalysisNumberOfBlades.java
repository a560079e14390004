/*
 * Speed standard configured through setters for mounting, application, test type, power, blade
 * count and analysis, and reporting a maximum power in kW; application and analysis are int codes,
 * while mounting and test type are enums.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Mounting;
import pl.velterex.mvibe.standards.enums.TestType;

public abstract class AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades extends AStandardSpeed {

    public abstract float getMaxPowerKw();

    public abstract void setMounting(Mounting mounting);

    public abstract void setApplication(int application);

    public abstract void setTestType(TestType testType);

    public abstract void setPower(float power);

    public abstract void setNumberOfBlades(int numberOfBlades);

    public abstract void setAnalysis(int analysis);
}
