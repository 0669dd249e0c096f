package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsavel por decidir se o CPF/CNPJ e Data de Nascimento do Cliente devem ser solicitados na utilizacao do vale troca.
 * 
 */
public class MicSolicitaCpfCnpjDataNascimentoValeTroca extends MicroOperacao
{
	/** Texto para DEBUG. */
	private static final String DEBUG_TEXTO = "MicSolicitaCpfCnpjDataNascimentoValeTroca :: ";

	/**
	 * Verifica, pela parametrizacao da nova forma de vale troca, se o CPF/CNPJ e Data de Nascimento devem ser solicitados.
	 * 
	 * @param componente Componente que executara o comando.
	 * @param evento Evento que disparou o processamento.
	 * @param macroOperacao Macro Operacao que invocou o processamento.
	 * @return O codigo do evento de retorno, sendo <code>0</code> se a nova forma de vale troca estiver em uso ou <code>1</code> caso contrario.
	 * @exception ExcecaoNaoLocal Caso ocorra algum erro.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		// Returns 0 only when the parameter is exactly "S"; any other value, including lower case,
		// gives 1.
		if (GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca().equals("S"))
		{
			// This message is printed on the path that returns 0.
			CSIDebug.println(DEBUG_TEXTO + "Nao esta habilitado a solicitar CPF/CNPJ e Data de Nascimento na utilizacao do Vale Troca");
			return 0;
		}
		return 1;
	} // processa
}
