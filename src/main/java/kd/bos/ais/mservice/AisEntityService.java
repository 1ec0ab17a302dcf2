/*
 * Declares four service operations, each answering with a String that the tests show may be JSON
 * or null.
 */
package kd.bos.ais.mservice;

public interface AisEntityService {

    String getNLPSearchGuide(String entityNumber);

    String nlTofilter(String billFormId, String input);

    String getESConfig();

    String validAisUsable();
}
