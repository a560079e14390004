/*
 * Holds one saved set of analysis settings as a Realm object, with a name and an optional
 * description exposed through the two model interfaces. Each instance gets a random UUID string
 * key in its constructor, and equality and hashing use only that key. The setters store values as
 * given, with no checks and no derived state.
 */
package pl.velterex.mvibe.database.models;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.UUID;

import pl.velterex.mvibe.database.models.interfaces.INameAndDescription;
import pl.velterex.mvibe.database.models.interfaces.IRealmAdapterModel;

@RealmClass
public class AnalysisTemplate implements IRealmAdapterModel, INameAndDescription {

    /**
     * Realm primary key, unique per stored template. It is set once in the constructor and has no
     * setter, so a template's identity never changes.
     */
    @PrimaryKey
    @Required
    private String key;
    @Required
    private String name;
    private String description;

    /**
     * Raw int codes, and the setters accept any value without range checks.
     */
    private int cardType;
    private int deviceChannel;
    private int unit;
    /**
     * Like name, this must be non-null when saved, and it is kept as an unparsed string.
     */
    @Required
    private String thresholds;
    /**
     * Nothing here checks that frequencyLower is at most frequencyUpper.
     */
    private float frequencyLower;
    private float frequencyUpper;
    private int numberOfSidebands;
    private boolean findDominantFrequency;
    private int analysis;

    private int quantity;

    /**
     * It has a getter but no setter, and nothing in this class assigns it, so a newly constructed
     * template reads false.
     */
    private boolean _wrongDeviceChannelBefore220401;

    public AnalysisTemplate() {
        super();
        // A fresh key per construction means two separately built templates never compare equal,
        // even with identical settings.
        key = UUID.randomUUID().toString();
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(int deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public int getAnalysis() {
        return analysis;
    }

    public void setAnalysis(int analysis) {
        this.analysis = analysis;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public float getFrequencyLower() {
        return frequencyLower;
    }

    public void setFrequencyLower(float frequencyLower) {
        this.frequencyLower = frequencyLower;
    }

    public float getFrequencyUpper() {
        return frequencyUpper;
    }

    public void setFrequencyUpper(float frequencyUpper) {
        this.frequencyUpper = frequencyUpper;
    }

    public String getThresholds() {
        return thresholds;
    }

    public void setThresholds(String thresholds) {
        this.thresholds = thresholds;
    }

    public boolean getFindDominantFrequency() {
        return findDominantFrequency;
    }

    public void setFindDominantFrequency(boolean findDominantFrequency) {
        this.findDominantFrequency = findDominantFrequency;
    }

    public int getNumberOfSidebands() {
        return numberOfSidebands;
    }

    public void setNumberOfSidebands(int numberOfSidebands) {
        this.numberOfSidebands = numberOfSidebands;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AnalysisTemplate)) {
            return false;
        }
        // All other fields are ignored, so an edited copy with the same key still equals the
        // original.
        return ((AnalysisTemplate) other).getKey().equals(getKey());
    }

    /**
     * From the key alone, as equals, so equal templates share a hash.
     */
    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    public boolean is_wrongDeviceChannelBefore220401() {
        return _wrongDeviceChannelBefore220401;
    }
}
