package kd.bos.entity.plugin.args;

/**
 * Stand-in for the platform: the event as the operation transaction begins.
 */
public class BeginOperationTransactionArgs {
}
