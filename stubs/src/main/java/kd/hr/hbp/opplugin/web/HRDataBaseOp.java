package kd.hr.hbp.opplugin.web;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;

/**
 * Stand-in for the platform's HR operation plug-in base, which adds nothing here.
 */
public class HRDataBaseOp extends AbstractOperationServicePlugIn {
}
