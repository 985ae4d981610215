package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.SpecialComment;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.RecordGroup;
import com.ibm.etools.iseries.dds.dom.annotation.WrittenRecord;
import com.ibm.etools.iseries.dds.dom.dev.Coordinate;
import com.ibm.etools.iseries.dds.dom.dev.Device;
import com.ibm.etools.iseries.dds.dom.dev.DeviceFileLevel;
import com.ibm.etools.iseries.dds.dom.dev.DeviceRecord;

import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.NotificationImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * A record group that is registered as an adapter on itself and on each of its records. Through
 * these notifications it keeps its records sorted by written order, also when a record's order is
 * changed after insertion.
 */
public class RecordGroupImpl extends EObjectImpl implements RecordGroup, Adapter
{

    public static final String copyright = "\u00a9 Copyright Sample Company 2003, 2009. All rights reserved.";

    /**
     * This implementation of the inverse list sorts the <code>WrittenRecords</code> that are added to it and
     * ensures that two identical WrittenRecords are never added to the same group. It does this by delegating to
     * {@link RecordGroupImpl#calcInsertWrittenRecord(WrittenRecord)}.
     */
    class InsertionSortInverseEList<E> extends EObjectWithInverseEList<E> {
        private static final long serialVersionUID = -7835194619999495316L;

        /**
         * Index returned when a WrittenRecord must not be added to the list.
         */
        protected static final int INVALID_INDEX = -1;

        public InsertionSortInverseEList(Class<?> dataClass, InternalEObject owner, int featureID,
                int inverseFeatureID) {
            super((Class<E>) dataClass, owner, featureID, inverseFeatureID);
        }

        /**
         * Called for the inverse side, through eInverseAdd feature 1. The record goes in at its
         * sorted position instead of the end. A duplicate is dropped and adds nothing to the
         * chain.
         */
        @Override
        public NotificationChain basicAdd(E object, NotificationChain notifications) {
            NotificationChain allNotifications = notifications;
            int index = calcInsertWrittenRecord((WrittenRecord) object);
            if (index != INVALID_INDEX) {
                doAddUnique(index, object);
                if (isNotificationRequired()) {
                    NotificationImpl localNotifications = createNotification(Notification.ADD, null, object, index,
                            true);
                    // With no chain from the caller, the local ADD notification becomes the chain
                    // that the caller dispatches.
                    if (allNotifications == null) {
                        allNotifications = localNotifications;
                    } else {
                        allNotifications.add(localNotifications);
                    }
                }
            }
            return allNotifications;
        }

        /**
         * Plain add() goes through here. It uses the same sorted insertion and silently ignores a
         * duplicate.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void addUnique(E object) {
            int newIndex = calcInsertWrittenRecord((WrittenRecord) object);
            if (newIndex == INVALID_INDEX)
                return;
            super.addUnique(newIndex, object);
        }
    }

    /**
     * This is the list of <code>WrittenRecord</code> objects.
     * @see #getRecords()
     */
    protected EList<WrittenRecord> records;

    /**
     * This is the <code>cursor</code> attribute of <code>RecordGroup</code>.
     * @see #setCursor(Coordinate)
     * @see #getCursor()
     */
    protected Coordinate cursor;

    /**
     * Registering itself lets notifyChanged see the ADD and REMOVE notifications of its own
     * records list.
     */
    protected RecordGroupImpl() {
        super();
        eAdapters().add(this);
    }

    @Override
    protected EClass eStaticClass() {
        return AnnotationPackage.Literals.RECORD_GROUP;
    }

    /**
     * Default value of the <code>name</code> attribute, which is the group name.
     * @see #setName(String)
     */
    protected static final String NAME_EDEFAULT = null;

    /**
     * This is the <code>name</code> attribute of <code>RecordGroup</code>.
     * @see #NAME_EDEFAULT
     * @see #getName()
     * @see #setName(String)
     */
    protected String name = NAME_EDEFAULT;

    /**
     * Default value of the <code>currentDevice</code> attribute.
     */
    protected static final Device CURRENT_DEVICE_EDEFAULT = Device.DSZ_24X80_LITERAL;

    /**
     * This is the <code>currentDevice</code> attribute of <code>RecordGroup</code>.
     */
    protected Device currentDevice = CURRENT_DEVICE_EDEFAULT;

    /**
     * Default value of the <code>synchDevicePositions</code> attribute.
     */
    protected static final boolean SYNCH_DEVICE_POSITIONS_EDEFAULT = true;

    /**
     * This is the <code>synchDevicePositions</code> attribute of <code>RecordGroup</code>.
     */
    protected boolean synchDevicePositions = SYNCH_DEVICE_POSITIONS_EDEFAULT;

    /**
     * Returns the group name.
     * @see #setName(String)
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the <code>name</code> attribute of <code>RecordGroup</code>, trimmed.
     * @param newName the new value of the <code>name</code> attribute of <code>RecordGroup</code>.
     * @see #getName()
     */
    public void setName(String newName) {
        String oldName = name;
        // A null name stays null; any other name is stored trimmed, so "  A " becomes "A". The
        // notification carries the trimmed value.
        name = newName == null ? null : newName.trim();
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldName,
                    name));
    }

    /**
     * Returns the current device of this group.
     * @see #setCurrentDevice(Device)
     */
    public Device getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Sets the <code>currentDevice</code> attribute of <code>RecordGroup</code>; <code>null</code> sets the
     * default device.
     * @param newCurrentDevice the new value of the <code>currentDevice</code> attribute of <code>RecordGroup</code>.
     * @see #getCurrentDevice()
     */
    public void setCurrentDevice(Device newCurrentDevice) {
        Device oldCurrentDevice = currentDevice;
        // Null maps to the default device, so getCurrentDevice never returns null and eIsSet(4) is
        // false afterwards.
        currentDevice = newCurrentDevice == null ? CURRENT_DEVICE_EDEFAULT : newCurrentDevice;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4,
                    oldCurrentDevice, currentDevice));
    }

    /**
     * Returns whether the device positions of this group are synchronized.
     * @see #setSynchDevicePositions(boolean)
     */
    public boolean isSynchDevicePositions() {
        return synchDevicePositions;
    }

    /**
     * Sets the <code>synchDevicePositions</code> attribute of <code>RecordGroup</code>.
     * @param newSynchDevicePositions the new value of the <code>synchDevicePositions</code> attribute of
     *        <code>RecordGroup</code>.
     * @see #isSynchDevicePositions()
     */
    public void setSynchDevicePositions(boolean newSynchDevicePositions) {
        boolean oldSynchDevicePositions = synchDevicePositions;
        synchDevicePositions = newSynchDevicePositions;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    5, oldSynchDevicePositions,
                    synchDevicePositions));
    }

    /**
     * Returns the <code>DeviceFileLevel</code> that contains this group, or <code>null</code> if it is not
     * contained by one.
     * @return the value of the '<em>File Level</em>' reference.
     * @see #setFileLevel(DeviceFileLevel)
     */
    public DeviceFileLevel getFileLevel() {
        // Container feature 0 is the file level. Any other containing feature yields null.
        if (eContainerFeatureID != 0)
            return null;
        return (DeviceFileLevel) eContainer();
    }

    /**
     * Sets the container of this group without updating the inverse reference.
     * @param newFileLevel the new container of the '<em>File Level</em>' reference.
     * @param msgs the chain of notifications to be dispatched by the caller.
     * @see #getFileLevel()
     */
    public NotificationChain basicSetFileLevel(DeviceFileLevel newFileLevel, NotificationChain msgs) {
        // Only the container reference changes here. The caller must already have updated the file
        // level's side through eInverseAdd or removal.
        msgs = eBasicSetContainer((InternalEObject) newFileLevel, 0, msgs);
        return msgs;
    }

    /**
     * Moves this group into the given <code>DeviceFileLevel</code>, removing it from its current container.
     * If the container does not change, only a <i>set</i> notification is issued.
     * @param newFileLevel the new value of the '<em>File Level</em>' reference.
     * @see #getFileLevel()
     */
    public void setFileLevel(DeviceFileLevel newFileLevel) {
        // Moves the group when the container changes, or when it is the same object reached
        // through another feature. A move detaches from the old container, adds to the new file
        // level's feature 8, sets the container, and dispatches all of it once. Passing an object
        // nested inside this group is rejected.
        if (newFileLevel != eInternalContainer()
                || (eContainerFeatureID != 0 && newFileLevel != null)) {
            if (EcoreUtil.isAncestor(this, newFileLevel))
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            NotificationChain msgs = null;
            if (eInternalContainer() != null)
                msgs = eBasicRemoveFromContainer(msgs);
            if (newFileLevel != null)
                msgs = ((InternalEObject) newFileLevel).eInverseAdd(this,
                        8, DeviceFileLevel.class, msgs);
            msgs = basicSetFileLevel(newFileLevel, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, newFileLevel,
                    newFileLevel));
    }

    /**
     * Returns the <code>WrittenRecord</code> objects of this group, kept in ascending order by <i>written
     * order</i> through {@link InsertionSortInverseEList}.
     * @return the value of the '<em>Record</em>' reference list.
     */
    public EList<WrittenRecord> getRecords() {
        // Created lazily. Feature 1 of this group is paired with inverse feature 5 of
        // WrittenRecord.
        if (records == null) {
            records = new InsertionSortInverseEList<WrittenRecord>(WrittenRecord.class, this,
                    1, 5);
        }
        return records;
    }

    /**
     * Returns the cursor position of this group.
     * @return the value of the '<em>Cursor</em>' reference.
     * @see #setCursor(Coordinate)
     */
    public Coordinate getCursor() {
        return cursor;
    }

    /**
     * Sets the <code>cursor</code> attribute of <code>RecordGroup</code>.
     * @param newCursor the new value of the <code>cursor</code> attribute of <code>RecordGroup</code>.
     * @see #getCursor()
     */
    public void setCursor(Coordinate newCursor) {
        Coordinate oldCursor = cursor;
        cursor = newCursor;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2,
                    oldCursor, cursor));
    }

    /**
     * Returns the index at which the record is inserted to keep the list sorted by written order, or
     * {@link InsertionSortInverseEList#INVALID_INDEX} if an entry with the same written order and the same
     * record is already in the list.
     */
    public int calcInsertWrittenRecord(WrittenRecord record) {
        // Finds the first entry whose order is greater than or equal to the new one, so a new
        // record goes before existing equal orders. With orders [1,3,3,5], order 3 gives index 1,
        // order 4 gives index 3, and order 6 gives 4, the end.
        int i;
        for (i = 0; i < getRecords().size(); i++) {
            if (record.getWrittenOrder() <= getRecords().get(i).getWrittenOrder()) {
                break;
            }
        }
        // Only the entry at that index is compared, by order and by identity of its record.
        if (i < getRecords().size()) {
            WrittenRecord currentWrittenRecord = getRecords().get(i);
            if (record.getWrittenOrder() == currentWrittenRecord.getWrittenOrder()
                    && record.getRecord() == currentWrittenRecord.getRecord()) {
                return InsertionSortInverseEList.INVALID_INDEX;
            }
        }
        return i;
    }

    /**
     * Appends a new written record for the device record. Its order is the last order plus one,
     * which is the maximum because the list is sorted: [1,2,4] gives 5. An empty group gives 1.
     */
    public WrittenRecord addRecord(DeviceRecord deviceRecord) {
        WrittenRecord writtenRecord = AnnotationPackage.eINSTANCE.getAnnotationFactory().createWrittenRecord();
        SpecialComment comment = AnnotationPackage.eINSTANCE.getAnnotationFactory().createSpecialComment("GP", null);
        writtenRecord.setPersister(comment);
        
        // A group without a name writes an empty group name.
        writtenRecord.setGroupName(getName() == null ? "" : getName()); //$NON-NLS-1$
        // Place the new record after the last record of the group, or first if the group is empty.
        if (getRecords().size() > 0) {
            writtenRecord.setWrittenOrder(1 + getRecords().get(getRecords().size() - 1).getWrittenOrder());
        } else {
            writtenRecord.setWrittenOrder(1);
        }
        // The persister runs only after group name and written order are set. After that the
        // record is added to the device record's annotations and then to this group.
        writtenRecord.getPersister().persist();
        deviceRecord.getAnnotationContainer().getAnnotations().add(writtenRecord);
        getRecords().add(writtenRecord);
        return writtenRecord;
    }

    /**
     * Null is ignored. A record with no device record is removed from this group directly. The
     * remaining records are then renumbered, which removes an emptied group from its file level.
     */
    public void removeRecordFromAnnotationContainer(WrittenRecord writtenRecord) {
        if (writtenRecord == null) {
            return;
        }

        // Remove the WrittenRecord from its record's annotation container, or from this group if it has no record
        if (writtenRecord.getRecord() != null) {
            writtenRecord.getRecord().getAnnotationContainer().getAnnotations().remove(writtenRecord);
        } else {
            getRecords().remove(writtenRecord);
        }
        renumberRecords();
    }

    public void removeRecordFromAnnotationContainer(DeviceRecord record) {
        removeRecordFromAnnotationContainer(findRecord(record));
    }

    /**
     * Returns the first written record whose device record equals the given one, or null for a
     * null argument or no match.
     */
    public WrittenRecord findRecord(DeviceRecord record) {
        if (record != null) {
            for (WrittenRecord writtenRecord : getRecords()) {
                if (record.equals(writtenRecord.getRecord())) {
                    return writtenRecord;
                }
            }
        }
        return null;
    }

    /**
     * Renumbers all the records in the group consecutively from one. An empty group is removed from its file
     * level.
     */
    public void renumberRecords() {
        // Because the list is sorted, renumbering by position keeps the order: [2,5,9] becomes
        // [1,2,3].
        if (getRecords().size() != 0) {
            for (int i = 0; i < getRecords().size(); i++) {
                getRecords().get(i).setWrittenOrder(i + 1, false);
            }
        } else {
            // Remove this group from the file level
            if (getFileLevel() != null) {
                // An empty group detaches itself from its file level.
                getFileLevel().getGroups().remove(this);
            }
        }
    }


    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        // The old container is left before the new file level is set, so the group is never held
        // by two containers.
        case 0:
            if (eInternalContainer() != null)
                msgs = eBasicRemoveFromContainer(msgs);
            return basicSetFileLevel((DeviceFileLevel) otherEnd, msgs);
        case 1:
            // An inverse add also uses the sorted insertion.
            return ((InternalEList<InternalEObject>) (InternalEList<?>) getRecords()).basicAdd(otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case 0:
            return basicSetFileLevel(null, msgs);
        case 1:
            return ((InternalEList<?>) getRecords()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID) {
        // While contained by a file level, leaving it goes through that file level's feature 8.
        case 0:
            return eInternalContainer().eInverseRemove(this, 8,
                    DeviceFileLevel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    // Feature IDs: 0 file level, 1 records, 2 cursor, 3 name, 4 current device, 5 synch device positions
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case 0:
            return getFileLevel();
        case 1:
            return getRecords();
        case 2:
            return getCursor();
        case 3:
            return getName();
        case 4:
            return getCurrentDevice();
        case 5:
            return isSynchDevicePositions() ? Boolean.TRUE : Boolean.FALSE;
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case 0:
            setFileLevel((DeviceFileLevel) newValue);
            return;
        case 1:
            // Each element passes through sorted insertion, so the input collection's order does
            // not matter and duplicates are dropped.
            getRecords().clear();
            getRecords().addAll((Collection<? extends WrittenRecord>) newValue);
            return;
        case 2:
            setCursor((Coordinate) newValue);
            return;
        case 3:
            setName((String) newValue);
            return;
        case 4:
            setCurrentDevice((Device) newValue);
            return;
        case 5:
            setSynchDevicePositions(((Boolean) newValue).booleanValue());
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case 0:
            setFileLevel((DeviceFileLevel) null);
            return;
        case 1:
            getRecords().clear();
            return;
        case 2:
            setCursor((Coordinate) null);
            return;
        case 3:
            setName(NAME_EDEFAULT);
            return;
        case 4:
            setCurrentDevice(CURRENT_DEVICE_EDEFAULT);
            return;
        case 5:
            setSynchDevicePositions(SYNCH_DEVICE_POSITIONS_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case 0:
            return getFileLevel() != null;
        case 1:
            // Reads the field directly so that querying does not create the list.
            return records != null && !records.isEmpty();
        case 2:
            return cursor != null;
        case 3:
            return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
        case 4:
            // The default device is compared by identity.
            return currentDevice != CURRENT_DEVICE_EDEFAULT;
        case 5:
            return synchDevicePositions != SYNCH_DEVICE_POSITIONS_EDEFAULT;
        }
        return super.eIsSet(featureID);
    }

    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: "); //$NON-NLS-1$
        result.append(name);
        result.append(", currentDevice: "); //$NON-NLS-1$
        result.append(currentDevice);
        result.append(", synchDevicePositions: "); //$NON-NLS-1$
        result.append(synchDevicePositions);
        result.append(')');
        return result.toString();
    }

    Notifier _target = null;

    public Notifier getTarget() {
        return _target;
    }

    /**
     * Answers true only for a RecordGroup type object.
     */
    public boolean isAdapterForType(Object type) {
        return (type instanceof RecordGroup);
    }

    public void setTarget(Notifier newTarget) {
        _target = newTarget;
    }

    /**
     * Feature 1 of RecordGroup is the records list. ADD and REMOVE attach or detach this adapter
     * on each record so that their SET notifications arrive here.
     */
    public void notifyChanged(Notification notification) {
        switch (notification.getEventType()) {
        case Notification.REMOVE:
            switch (notification.getFeatureID(RecordGroup.class)) {
            case 1:
                ((WrittenRecord) notification.getOldValue()).eAdapters().remove(this);
                break;
            }
            break;
        case Notification.ADD:
            switch (notification.getFeatureID(RecordGroup.class)) {
            case 1:
                ((WrittenRecord) notification.getNewValue()).eAdapters().add(this);
                break;
            }
            break;
        case Notification.SET:
            // Feature 7 of WrittenRecord carries an int. An unchanged value needs no re-sorting.
            switch (notification.getFeatureID(WrittenRecord.class)) {
            case 7: {
                    if (notification.getOldIntValue()==notification.getNewIntValue()) {
                        break;
                    }
                    // Re-insert the record so the list stays sorted by its new written order
                    Object toRemoveAndAdd = notification.getNotifier();
                    // Detach this adapter while the record is re-inserted
                    boolean hadAdapter = eAdapters().remove(this);
                    getRecords().remove(toRemoveAndAdd);
                    getRecords().add((WrittenRecord) toRemoveAndAdd);
                    if (hadAdapter) {
                        // add it back if it was on there before
                        if (!eAdapters().contains(this)) {
                            eAdapters().add(this);
                        }
                    }
                    break;
            }
            }
            break;
        }
    }

} // impl RecordGroup
