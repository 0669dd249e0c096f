/*
 * Builds a new Montadora from a DadosMontadora, checking the required fields and copying the
 * optional ones. The start-of-validity date, the code and the person data are required, and each
 * missing one raises ExcecaoDadoInvalido with its own error code. Optional fields are copied only
 * when present. Date errors raised while setting dates are rewrapped as ExcecaoDadoInvalido. One
 * shared instance is handed out by getMyInstance.
 */
package com.fensaro.info.montadoras;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * Validador da entidade MONTADORA.
 * Descrição: Esta classe implementa a montagem da Montadora,
 * realizando a validação dos dados.
 */

public class MontadorValidadorMontadoras
{
    //singleton
 	private static MontadorValidadorMontadoras myInstance;

	/**
	 * Error code raised when the input or its code wrapper is null.
	 */
	private static final String CODIGO_INVALIDO = "MONTADORA_CODIGO_INVALIDO";
 	/**
 	 * Error code raised when the person data or its value is missing, since the Montadora
 	 * constructor needs it.
 	 */
 	private static final String PESSOA_INVALIDA = "MONTADORA_PESSOA_INVALIDA";
 	
	/**
     	 * Construtor default
         */
	private MontadorValidadorMontadoras(){}	

    	/**
	 * Pega a referência da instancia
	 * @return MontadorValidadorMontadoras
	 */
        public static synchronized MontadorValidadorMontadoras getMyInstance()
        {
        	// Lazy creation; the synchronized getter makes concurrent first calls share one
        	// instance.
        	if (myInstance == null)
       		{
        		myInstance = new MontadorValidadorMontadoras();
        	}
        	return myInstance;
        }   	

    /**
	 * Método para criar uma instancia de Montadora.
	 * @param elemento	Os dados da Montadora.
	 */
	public ObjetoCadastro monta(DadosGerais elemento)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD{
			 		
		// Any DadosGerais that is not a DadosMontadora fails here with ClassCastException.
		DadosMontadora dado = (DadosMontadora)elemento;
  		
		Montadora m = null;
		
        // A missing start date is reported as MONT04 before the code or person are examined.
        if (elemento.getDataInicioValidade() == null || elemento.getDataInicioValidade().getValor() == null) 
        	throw new ExcecaoDadoInvalido ("MONT04",null,"Data de início de validade não informada.");
			
		elemento.getDataInicioValidade().getValor();
		
		if(dado == null || dado.getCodigo() == null)
		{
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);
		}
		else
		{
			// Code and person value are the two constructor arguments, so both must exist before
			// any optional field is set.
			if(dado.getDadosPessoa()!=null && dado.getDadosPessoa().getValor()!=null)
			{
				int codigo = dado.getCodigo().getValor();
				
			  	m = new Montadora(
		  	codigo,
			  						 dado.getDadosPessoa().getValor());
	  		}
			else
				throw new ExcecaoDadoInvalido(PESSOA_INVALIDA);
		}			

		// Text fields are copied only when non-null and non-blank after trim; a value of "  "
		// leaves the region unset.
		if(dado.getRegiaoAtuacao()!=null && dado.getRegiaoAtuacao().getValor()!=null && !dado.getRegiaoAtuacao().getValor().trim().equals(""))
			m.setRegiaoAtuacao(dado.getRegiaoAtuacao().getValor());
		
		if(dado.getNumISS()!=null && dado.getNumISS().getValor()!=null && !dado.getNumISS().getValor().trim().equals(""))
			m.setNumISS(dado.getNumISS().getValor());
		
		// Rate, salary count and active flag are copied whenever their wrapper exists, even if the
		// wrapped value is null.
		if(dado.getAliquotaISS()!=null)
			m.setAliquotaISS(dado.getAliquotaISS().getValor());
			
		if(dado.getNumINSS()!=null && dado.getNumINSS().getValor()!=null && !dado.getNumINSS().getValor().trim().equals(""))
		 	m.setNumINSS(dado.getNumINSS().getValor());					
		
		if(dado.getDataRegistroINSS()!=null && dado.getDataRegistroINSS().getValor()!=null)
		{
			m.setDataRegistroINSS(dado.getDataRegistroINSS().getValor());						
		}

		if(dado.getQuantidadeSalariosMinimos()!=null)
		{
			m.setQuantidadeSalariosMinimos(dado.getQuantidadeSalariosMinimos().getValor());			
		}
		
		if(dado.getMontadoraAtiva()!=null) 
		{
			m.setMontadoraAtiva(dado.getMontadoraAtiva().getValor());
		}
					
   		try
	   	{

		   	// Date setters may throw ExcecaoDataInvalida, caught below and rewrapped.
		   	if (elemento.getDataUltimaAlteracao()!=null)
				m.setDataUltimaAlteracao(elemento.getDataUltimaAlteracao().getValor());
					   		
			if (elemento.getDataInicioValidade() == null || elemento.getDataInicioValidade().getValor() == null) 
				throw new ExcecaoDadoInvalido ("MONT05",null,"Data de início de validade não informada.");
				
			m.setDataInicioValidade(elemento.getDataInicioValidade().getValor());			
			
			return m;
   		}
		catch (ExcecaoDataInvalida e)
    	{
	     	throw new ExcecaoDadoInvalido (e);
    	}
	}
}
