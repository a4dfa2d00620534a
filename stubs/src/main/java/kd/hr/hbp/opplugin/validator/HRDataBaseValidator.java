package kd.hr.hbp.opplugin.validator;

import kd.bos.entity.validate.AbstractValidator;

/**
 * Stand-in for the platform's HR validator base, which checks nothing here.
 */
public class HRDataBaseValidator extends AbstractValidator {
    @Override
    public void validate() {
    }
}
