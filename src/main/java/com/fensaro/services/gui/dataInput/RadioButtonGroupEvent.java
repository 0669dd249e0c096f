package com.fensaro.services.gui.dataInput;

import java.util.EventObject;

/**
 * <font color=831100><b>Descrição</b></font>
 * Event para a classe que captura os eventos propagados pelos javax.swing.JRadioButton's associados a um radiogroup.
 */
public class RadioButtonGroupEvent extends EventObject 
{
/**
 * The source is passed straight to EventObject, whose constructor throws IllegalArgumentException
 * when it is null.
 */
public RadioButtonGroupEvent( Object newSource ) 
{
	super( newSource );
}}
