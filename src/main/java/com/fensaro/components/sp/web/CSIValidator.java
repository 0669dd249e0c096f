/*
 * Two custom Commons Validator checks for Struts, each reading bean properties through
 * ValidatorUtils. On failure, each adds the field's configured message to errors under the field
 * key, and each returns whether the check passed. One accepts only decimal digits. The other
 * passes when at least one of a comma-separated list of properties holds a value.
 */
package com.fensaro.components.sp.web;

import com.fensaro.util.Utilitarios;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.Resources;

/**
 * Contem as validacoes criadas para o sitema.
 * 
 */
public class CSIValidator {

	private static final String SEPARADOR_TOKEN ="," ;

	public static boolean validateNumberString(Object bean, ValidatorAction validatorAction, Field field, ActionMessages errors, Validator validator, HttpServletRequest request) {
		String numbers= "0123456789";
		String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
	    boolean found = true;
		// Each character is looked up in the digit string, and the first miss stops the scan. An
		// empty value never enters the loop, so it passes: "" is valid, while "12a" fails at 'a'.
		for (int i = 0; i < value.length(); i++){
			if (numbers.indexOf(value.substring(i,i+1)) < 0){
				found = false;
				break;
			}
		}
        if (!found){
            errors.add(field.getKey(), Resources.getActionMessage(validator, request, validatorAction, field));
        }
        return found;
    }

	public static boolean validateAlgumCampoRequired(Object bean, ValidatorAction validatorAction, Field field, ActionMessages errors, Validator validator, HttpServletRequest request) {
		// The property names come from the field's stringList variable, split on commas, so "a,b"
		// checks properties a and b in that order.
		List lista = Utilitarios.quebrarLinhaEmTokens(field.getVarValue("stringList"), SEPARADOR_TOKEN);
		Iterator nameVars = lista.iterator();
		String nameVar = null;
	    boolean anyValue = false;
	    String value = null;
		while (nameVars.hasNext()) {
			nameVar = (String) nameVars.next();
			value = ValidatorUtils.getValueAsString(bean, nameVar);
			// Blank, null and "-1" all count as empty; the first property with any other value
			// ends the search and passes.
			if (!GenericValidator.isBlankOrNull(value) && !"-1".equals(value)){
				anyValue = true;
				break;
			}
		}
        if (!anyValue){
            errors.add(field.getKey(), Resources.getActionMessage(validator, request, validatorAction, field));
        }
        return anyValue;
    }

}
