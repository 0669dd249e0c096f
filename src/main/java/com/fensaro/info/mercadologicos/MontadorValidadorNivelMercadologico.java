/*
 * Converts a DadosNivelMercadologico into a NivelMercadologico, checking required fields and
 * mapping failures to ExcecaoDadoInvalido codes. The level repository is consulted twice: once to
 * load and date-check an optional superior level, and once to see whether the next lower order
 * already exists. The shared instance is created lazily through getMyInstance.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIdentificacaoJaExistente;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Monta objetos DadosNivelMercadologico em niveisMercadologicos validos
 *
 */
public class MontadorValidadorNivelMercadologico
{
	//variáveis de classe
	private static MontadorValidadorNivelMercadologico myInstance;
	
	//construtores
	private MontadorValidadorNivelMercadologico()
	{}
	
	/**
	 * Synchronized lazy creation guarantees one shared instance even on concurrent first use.
	 */
	public static synchronized MontadorValidadorNivelMercadologico getMyInstance()
	{
		if(myInstance == null)
		{
			myInstance = new MontadorValidadorNivelMercadologico();
		}
		return myInstance;
	}
	
	/**
	*
	* Método para se obter um <code>NivelMercadologico</code> válido a partir de dados
	*
	* @param DadosNivelMercadologico dado
	* @return NivelMercadologico
	* @exception ExcecaoErroCAD
	*/
	public NivelMercadologico montaNivelMercadologico(DadosNivelMercadologico dado) 	throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		CSIDebug.println("#### MontadorValidadorMercadologico.monta() ##INICIO##",1);
		
		IntRepositorioNivelMercadologico cadNivelMercadologico = FabricaDALGeral.getCadastroNivelmercadologico();
		Data dataInicioValidade =  null;
		/*
 		 *  verifica a existencia da data de inicio de validade
 		 * */
			if (dado.getDataInicioValidade() == null || dado.getDataInicioValidade().getValor() == null)
				throw new ExcecaoDadoInvalido("NM23", null, "Data de in\u00edcio de validade n\u00e3o foi informada.");
			else
				dataInicioValidade = dado.getDataInicioValidade().getValor();

		/* verifica se o nivelSuperior informado e valido ou nao */
		NivelMercadologico nivelSuperior;			
		// The superior is loaded only when its wrapper exists, is flagged as changed and is not
		// -1. In all other cases it is set to null.
		if (dado.getCodNivelSuperior() != null && dado.getCodNivelSuperior().getAltera() && dado.getCodNivelSuperior().getValor() != -1)
		{
			try 
			{
				nivelSuperior = cadNivelMercadologico.busca(new ChaveInteira(dado.getCodNivelSuperior().getValor()));
				/*
					 * Verifica se a data de inicio do nivelSuperior e menor que a do
					 * NivelInferior
					 */
				if (nivelSuperior.getDataInicioValidade().antesSemHora(dataInicioValidade))
					throw new ExcecaoDadoInvalido("NM24");
			} 
			catch(ExcecaoObjetoInexistente e) 
			{
				throw new ExcecaoDadoInvalido("NM19");
			}
		} 
		else 
		{
			nivelSuperior = null;
		}
		
		//nome do nivel
		String nomeNivel;
		// Only a missing name wrapper gives NM06; a wrapper holding null is passed to setNome as
		// is.
		if(dado.getNome()==null)
			throw new ExcecaoDadoInvalido("NM06");
		else
			nomeNivel = dado.getNome().getValor();
		
		boolean hv;
		// Both flags default to true when their wrappers are absent.
		if(dado.getHabilitaVendedores()==null)
			hv = true;
		else
			hv = dado.getHabilitaVendedores().getValor();
		
		boolean im;
		if(dado.getIdentificaMercadologico()==null)
			im = true;
		else
			im = dado.getIdentificaMercadologico().getValor();
		
		// The digit count is required (NM01). It sets how many characters of a mercadologico code
		// this level takes.
		if(dado.getQtdeDigitosCodigo()==null)
			throw new ExcecaoDadoInvalido("NM01");
		
		int valor = dado.getQtdeDigitosCodigo().getValor();
		NivelMercadologico nm;
		try
		{
			// Order, name, digit count and superior are set in one block, so any level-rule
			// violation among them becomes ExcecaoDadoInvalido wrapping the cause.
			nm = new NivelMercadologico(dado.getOrdemNivel().getValor());
			nm.setNome(nomeNivel);
			nm.setQtdeDigitosCodigo(valor);
			nm.setNivelSuperior(nivelSuperior);
		}
		catch(ExcecaoNivelMercadologicoInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		//associa o nivel inferior, se ja estiver cadastrado
		if(cadNivelMercadologico.consulta(new ChaveInteira(dado.getOrdemNivel().getValor() + 1)))
		{
			// The lower level is linked by order number only, as a new NivelMercadologico for
			// order + 1. It is not loaded from the repository.
			nm.setNivelInferior(new NivelMercadologico(dado.getOrdemNivel().getValor() + 1));
		}
		
		nm.setHabilitaVendedores(hv);
		try
		{
			// Rejection of the identification flag becomes NM15.
			nm.setIdentificaMercadologico(im);
		}
		catch(ExcecaoIdentificacaoJaExistente e)
		{
			throw new ExcecaoDadoInvalido("NM15");
		}
		//verifica a existencia de uma data de ultima alteracao
		if(dado.getDataUltimaAlteracao() != null)
		{
			try 
			{
				nm.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) 
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		try {
			// The start date was checked for presence earlier but is applied only here, after the
			// other fields.
			nm.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {

			throw new ExcecaoDadoInvalido(e);
		}
		
		//ajusta a versao
		nm.setNumeroVersao( dado.getNumeroVersao() );		
			
		CSIDebug.println("#### MontadorValidadorMercadologico.monta() ##FIM##",1);
		return nm;	
	}
}
