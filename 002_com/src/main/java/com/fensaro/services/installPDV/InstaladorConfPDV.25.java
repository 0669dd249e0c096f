package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.util.CSIDebug;
import java.util.StringTokenizer;

/**
 * Walks every configured peripheral constant, splitting each description on commas into a class
 * name and its parameters; the values found are not kept after each pass.
 */
public class InstaladorConfPDV {

    /**
     * Metodo que recupera a configuracao do teclado.
     * @throws Exception
     */
	private static final int recuperaConfiguracaoTeclado() throws Exception
	{

		/**
		 * Carrega configurações do sistema.
		 */
		ConstantesConfiguracao constConf= ConstantesPerifericos.getConstantesConfiguracao();


		String[] params = null;//Parametros de Configuracao do Periferico

		Constante[] constantes = constConf.getConstantes();//Todas as constantes/configuracoes

		Constante constante = null;//Configuracao do periferico

		StringTokenizer parametros = null;//Parametros do tokenizer

		CSIDebug.println("Recuperando configuracao do teclado");

		for (int i = 0; i < constantes.length; i++)
		{
			constante  = constantes[i];

			// The first comma-separated token is the class name, e.g. "A,x,y" gives class "A" and
			// two parameters.
			parametros = new StringTokenizer(ConstantesPerifericos.getDescricao(constante.getCodigo()), ",");
			params = new String[0];

			String[] paramsAux = null;

			String nomeClasse = "";

			CSIDebug.println("Periferico = "+constante.getCodigo());

			// O primeiro token e o nome da classe; os demais sao parametros.
			params = new String[parametros.countTokens() ==0?0:parametros.countTokens() - 1];

			//Nome da classe.
			if(parametros.hasMoreTokens())
			{
				nomeClasse = parametros.nextToken();
			}
			else
			{
				// An empty description yields no tokens, so the class name stays empty and params
				// has length 0.
				nomeClasse = "";
			}

		}
		// Always returns 0, whatever the constants contained.
		return 0;
	}
}
