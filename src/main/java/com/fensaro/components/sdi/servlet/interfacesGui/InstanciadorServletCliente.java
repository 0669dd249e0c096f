/*
 * Keeps one shared instance that hands out client parameters for each session. getInstancia
 * creates it on first use, and at that moment its fields read the host, port and name of the
 * access-control, constants and SDI servers. getParametros builds a ParametrosClientSDI the first
 * time it sees a session id and caches it under that id.
 */
package com.fensaro.components.sdi.servlet.interfacesGui;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClientSDI;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.HashMap;

/**
 * Classe para instanciar os ClientServidores por sessao
 */
public class InstanciadorServletCliente {
	
		private static InstanciadorServletCliente instanciador;
	
		protected InstanciadorServletCliente() throws ExcecaoObjetoInexistente{
		}

		/**
		 * Maps session id strings to their ParametrosClientSDI; only getParametros adds entries,
		 * and nothing in this class removes them.
		 */
		private HashMap instanciasParamClient = new HashMap();
		/**
		 * This and the following server fields are read once, when the instance is constructed, so
		 * the existing instance keeps the values it read then.
		 */
		private String IP_SERVIDOR_SDI =
				ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SDI");
		private String PORTA_SERVIDOR_SDI =
				ParametrosGerais.getDescricao("CONS_PORTA_SDISERVER");
		private String NOME_SERVIDOR_SDI =
				ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SDI");
		private String IP_SERVIDOR_CNTS =
				ParametrosGerais.getDescricao(
					"CONS_IP_SERVIDOR_CONSTANTES");
		private String PORTA_SERVIDOR_CNTS =
				ParametrosGerais.getDescricao(
					"CONS_PORTA_SERVIDOR_CONSTANTES");
		private String NOME_SERVIDOR_CNTS =
				ParametrosGerais.getDescricao(
					"CONS_NOME_SERVIDOR_CONSTANTES");
		private String IP_SERVIDOR_ACESSO =
				ParametrosGerais.getDescricao(
					"CONS_IP_SERVIDOR__CONTROLE_ACESSO");
		private String PORTA_SERVIDOR_ACESSO =
				ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
		private String NOME_SERVIDOR_ACESSO =
				ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");

	
		/**
		 *Faz a instanciacao caso ainda nao exista
		 */
		public static InstanciadorServletCliente getInstancia(){
				// If construction throws, the error is printed and null is returned, and the next
				// call tries again.
				if (instanciador == null){
					try {
						instanciador  = new InstanciadorServletCliente();
					} catch (ExcecaoObjetoInexistente e) {
                        e.printStackTrace();
					}	
			}
			return instanciador;
		}	
		/**
		 * Retorna um ParametrosClientSDI caso ja exista, senao instancia um novo 
		 * @param idSessao
		 */
		public ParametrosClientSDI getParametros(String idSessao){
				ParametrosClientSDI params = (ParametrosClientSDI)instanciasParamClient.get(idSessao);
				if(params == null){
					// Endpoints go in the order access control, constants, SDI; later calls with
					// the same id return this same object.
					params = new ParametrosClientSDI(
						new ServidorRMI(
							IP_SERVIDOR_ACESSO,
							PORTA_SERVIDOR_ACESSO,
							NOME_SERVIDOR_ACESSO),
						new ServidorRMI(
							IP_SERVIDOR_CNTS,
							PORTA_SERVIDOR_CNTS,
							NOME_SERVIDOR_CNTS),
						new ServidorRMI(
							IP_SERVIDOR_SDI,
							PORTA_SERVIDOR_SDI,
							NOME_SERVIDOR_SDI));
						instanciasParamClient.put(idSessao,params);
				}
				return params;
			}
}
