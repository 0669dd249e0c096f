/*
 * Builds two XML-backed device registries on first request and keeps them in fields, so later
 * calls get the same instance: keyboard layouts are read from LayoutsTeclado.xml and peripheral
 * types from perif.xml.
 */
package com.fensaro.components.interfaceDevices;

import com.fensaro.devices.config.CadastroTecladoLayout;
import com.fensaro.devices.config.CadastroTipoPeriferico;
import com.fensaro.devices.config.RepositorioTecladoLayoutXML;
import com.fensaro.devices.config.RepositorioTipoPerifericoXML;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosDevices
{

	/**
	 * Chooses between the two branches in each getter; it starts false and nothing shown changes
	 * it.
	 */
	private boolean bancoPrincipal = false;
	
	// cadastros carregados
	private CadastroTipoPeriferico cadastroTipoPeriferico;
	private CadastroTecladoLayout cadastroTecladoLayout;

	
	// getters 
	public CadastroTecladoLayout getCadastroTecladoLayout() throws ExcecaoCADFatal {
		if( this.bancoPrincipal ){
			if( this.cadastroTecladoLayout == null ){
				RepositorioTecladoLayoutXML r = new RepositorioTecladoLayoutXML( "LayoutsTeclado.xml" );
				cadastroTecladoLayout = new  CadastroTecladoLayout( r ); 
			}
			
		}else{
			if( cadastroTecladoLayout == null ){
				RepositorioTecladoLayoutXML r = new RepositorioTecladoLayoutXML( "LayoutsTeclado.xml" );
				cadastroTecladoLayout = new  CadastroTecladoLayout( r ); 
			}
		}
		return cadastroTecladoLayout;
	}
	/**
	 * Follows the same lazy pattern as the layout getter; a failed load leaves the field null and
	 * is retried on the next call.
	 */
	public CadastroTipoPeriferico getCadastroTipoPeriferico() throws ExcecaoCADFatal {
		if( this.bancoPrincipal ){
			if( this.cadastroTipoPeriferico  == null ){
				RepositorioTipoPerifericoXML r = new RepositorioTipoPerifericoXML( "perif.xml" );
				cadastroTipoPeriferico = new  CadastroTipoPeriferico( r ); 
			}
			
		}else{
			if( cadastroTipoPeriferico  == null ){
				RepositorioTipoPerifericoXML r = new RepositorioTipoPerifericoXML( "perif.xml" );
				cadastroTipoPeriferico = new  CadastroTipoPeriferico( r ); 
			}
		}
		return cadastroTipoPeriferico;
	}
}
