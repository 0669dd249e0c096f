/*
 * Converts the field wrappers of a DadosLoja into Loja objects and validates requests by building
 * one. montaLoja copies each present field into a new LojaExtensivel and turns constructor and
 * date failures into ExcecaoDadoInvalido. validaDadosLojaInclusao is montaLoja with the result
 * dropped. validaDadosLojaAlteracao applies only the fields flagged for change to a throwaway
 * Loja, so a partial update is checked without the fields the caller did not send.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class MontadorValidadorLoja
{
	/**
	 * O atributo myInstance guarda a instância do montador.
 	 */ 
	private static MontadorValidadorLoja myInstance = null ;

	/**
	 * Private, so instances come only from getMyInstance.
	 */
	private MontadorValidadorLoja()
	{
	}

	/**
	 * Método estático que retorna a instância do montador.
	 */
	public static synchronized MontadorValidadorLoja getMyInstance()
	{
		if(myInstance == null)
			myInstance = new MontadorValidadorLoja();
		return myInstance;
	}


	/**
	 * Monta uma Loja a partir dos dados informados.
	 */
	public Loja montaLoja( DadosLoja dadosLoja ) throws ExcecaoDadoInvalido
	{
		// Left null only on paths that throw, so a normal return is never null.
		LojaExtensivel loja = null;
		
		if ( dadosLoja != null )
		{
			String numeroLoja = null;
			CGC cgcLoja = null;
			String razaoSocialLoja = null;
			String nomeFantasiaLoja = null;
			String numeroIPSPLoja = null;
			int portaSPLoja = 0 ;
            Data dataInicio = null;
            CSIBigDecimal toleranciaDiferencaConsistencias = null;
            String atividadePrincipalLoja = null;

			// The start-of-validity date is required here: without the wrapper or its value, the
			// call fails with code TG44 before any other field is read.
			if ( dadosLoja.getDataInicioValidade() != null
				&& dadosLoja.getDataInicioValidade().getValor() != null )
            {

				dataInicio = dadosLoja.getDataInicioValidade().getValor();
                
				// Each wrapper is optional; an absent one leaves null, or 0 for the port, to the
				// constructor, which may reject it with ExcecaoLocal.
				if (dadosLoja.getCodigo() != null)
					numeroLoja = dadosLoja.getCodigo().getValor();
				if (dadosLoja.getCGC() != null)
					cgcLoja = (CGC)dadosLoja.getCGC().getValor() ;
				if (dadosLoja.getNome() != null)
					razaoSocialLoja = dadosLoja.getNome().getValor();
				if (dadosLoja.getNomeFantasia() != null)
					nomeFantasiaLoja = dadosLoja.getNomeFantasia().getValor();
				if (dadosLoja.getNumeroIPSPLoja() != null)
					numeroIPSPLoja = dadosLoja.getNumeroIPSPLoja().getValor();
				if (dadosLoja.getPortaSPLoja() != null)
				portaSPLoja = dadosLoja.getPortaSPLoja().getValor() ;
				if (dadosLoja.getToleranciaDiferencaConsistencias() != null)
				toleranciaDiferencaConsistencias = dadosLoja.getToleranciaDiferencaConsistencias().getValor() ;
				if (dadosLoja.getCodCategoriaFiscal() != null)
				atividadePrincipalLoja = dadosLoja.getCodCategoriaFiscal().getValor() ;
				
				try
				{
					loja = new LojaExtensivel(
                        numeroLoja, 
                        cgcLoja, 
						razaoSocialLoja, 
						nomeFantasiaLoja, 
						numeroIPSPLoja, 
						portaSPLoja,
						toleranciaDiferencaConsistencias,
						atividadePrincipalLoja
					);
				}
				catch ( ExcecaoLocal e )
				{
					// A rejection by the constructor becomes ExcecaoDadoInvalido carrying the
					// cause.
					throw new ExcecaoDadoInvalido( e );
				}
				
				try
				{
					// The date is set after construction; an ExcecaoDataInvalida from it becomes
					// ExcecaoDadoInvalido.
					loja.setDataInicioValidade( dataInicio );
				}
				catch ( ExcecaoDataInvalida e )
				{
					throw new ExcecaoDadoInvalido( e );
				}

				if (dadosLoja.getEndereco() != null)
					loja.setEndereco(dadosLoja.getEndereco().getValor());

				if (dadosLoja.getMnemonico() != null)
					loja.setMnemonico(dadosLoja.getMnemonico().getValor());
				if (dadosLoja.getCAE() != null)
					loja.setCAE(dadosLoja.getCAE().getValor());
				if (dadosLoja.getInscricaoEstadual() != null)
					loja.setInscricaoEstadual(dadosLoja.getInscricaoEstadual().getValor());
				
				Vector v = null;

				if ( dadosLoja.getTelefones() != null )
				{
					v = dadosLoja.getTelefones().getValor();

					if ( v != null )
					{
						// Each element must be a DadoOpcaoVetorSetorTelefone, or the cast throws
						// ClassCastException. A phone whose building or insertion raises
						// ExcecaoLocal is skipped while the rest are still added, so three phones
						// with one invalid yield a store with two.
						for ( int i = 0; i < v.size(); i++ )
						{
							DadoOpcaoVetorSetorTelefone dst = (DadoOpcaoVetorSetorTelefone)(v.get( i ));
							DadoSetorTelefone ds = dst.getValor();

							try
							{
								SetorTelefone st = new SetorTelefone();
								st.setSetor( ds.getSetor() );
								st.setTelefone( new Telefone( ds.getDDD(), ds.getTelefone(), ds.getRamal() ) );
								loja.getTelefones().inclui( st );
							}
							catch ( ExcecaoLocal el )
							{
								// ignorando os erros do conjunto
							}
						}
					}
				}
                
				try
				{
					// The last-change date also fills the registration date, so both hold the same
					// value on the built Loja.
					if (((DadosGerais)dadosLoja).getDataUltimaAlteracao() != null)
                    {
						loja.setDataUltimaAlteracao(((DadosGerais)dadosLoja).getDataUltimaAlteracao().getValor());
                        loja.setDataCadastramento(((DadosGerais)dadosLoja).getDataUltimaAlteracao().getValor());
                    }
					if (dadosLoja.getDataMovto() != null)
						loja.setDataMovto(dadosLoja.getDataMovto().getValor());
				}
				catch (ExcecaoDataInvalida e) 
				{
					throw new ExcecaoDadoInvalido(e);
				}
				
				if (dadosLoja.getAgenciaDeposito() != null)
					loja.setAgenciaDeposito(dadosLoja.getAgenciaDeposito().getValor());
					
				if (dadosLoja.getBancoDeposito() != null)
					loja.setBancoDeposito(dadosLoja.getBancoDeposito().getValor());
					
				if (dadosLoja.getContaDeposito() != null)
					loja.setContaDeposito(dadosLoja.getContaDeposito().getValor());

				if (dadosLoja.getDvContaDeposito() != null)
					loja.setDvContaDeposito(dadosLoja.getDvContaDeposito().getValor());
				
				if (dadosLoja.getDp6() != null)
					loja.setDp6(dadosLoja.getDp6().getValor());

				// The caller's version number is copied unchanged.
				loja.setNumeroVersao(((DadosGerais)dadosLoja).getNumeroVersao());
			}
			else
			{
				throw new ExcecaoDadoInvalido("TG44", null, "Data de início de validade nula.");
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("");
		}

		return loja ;
	}


	/**
	 * Valida os dados de alteração aplicando-os a uma Loja temporária.
	 */
	public void validaDadosLojaAlteracao( DadosLoja dadosLoja )
    throws ExcecaoDadoInvalido
	{
		if ( dadosLoja == null )
		{
			throw new ExcecaoDadoInvalido( "" );
		}
		else
		{
			try
			{
				// Throwaway Loja: setters run only for their checks and the object is dropped on
				// return, so the method reports only through what it throws.
				Loja loja = new Loja();
				
				// Fields are applied only when present and flagged by getAltera, so a request
				// changing just the name checks the name alone.
				if ( dadosLoja.getNome() != null 
					&& dadosLoja.getNome().getAltera() )
				{
					loja.setNome( dadosLoja.getNome().getValor() );
				}
				if ( dadosLoja.getNomeFantasia() != null 
					&& dadosLoja.getNomeFantasia().getAltera() )
				{
					loja.setNomeFantasia( dadosLoja.getNomeFantasia().getValor() );
				}				
				if ( dadosLoja.getCGC() != null
					&& dadosLoja.getCGC().getAltera() )
				{
					loja.setCGC(  (CGC) dadosLoja.getCGC().getValor() );
				}
				if ( dadosLoja.getCodigo() != null
					&& dadosLoja.getCodigo().getAltera() )
				{
					loja.setCodigo( dadosLoja.getCodigo().getValor() );
				}
				if ( dadosLoja.getEndereco() != null
					&& dadosLoja.getEndereco().getAltera() )
				{
					loja.setEndereco( dadosLoja.getEndereco().getValor() );
				}
				if ( dadosLoja.getMnemonico() != null
					&& dadosLoja.getMnemonico().getAltera() )
				{
					loja.setMnemonico( dadosLoja.getMnemonico().getValor() );
				}
                if ( dadosLoja.getNumeroIPSPLoja() != null
					&& dadosLoja.getNumeroIPSPLoja().getAltera() )
				{
					loja.setNumeroIPSPLoja( dadosLoja.getNumeroIPSPLoja().getValor() );
				}
                if ( dadosLoja.getPortaSPLoja() != null 
				   && dadosLoja.getPortaSPLoja().getAltera() )
				{
					loja.setPortaSPLoja( dadosLoja.getPortaSPLoja().getValor() );
				}
				if ( dadosLoja.getCAE() != null
					&& dadosLoja.getCAE().getAltera() )
				{
					loja.setCAE( dadosLoja.getCAE().getValor() );
				}
				if ( dadosLoja.getInscricaoEstadual() != null
					&& dadosLoja.getInscricaoEstadual().getAltera() )
				{
					loja.setInscricaoEstadual( dadosLoja.getInscricaoEstadual().getValor() );
				}				
				if ( ((DadosGerais)dadosLoja).getDataUltimaAlteracao() != null
					&& ((DadosGerais)dadosLoja).getDataUltimaAlteracao().getAltera() )
				{
					loja.setDataUltimaAlteracao( ((DadosGerais)dadosLoja).getDataUltimaAlteracao().getValor() );
				}				
			
                CSIBigDecimal toleranciaDiferencaConsistencias = null;
				if ( dadosLoja.getToleranciaDiferencaConsistencias() != null)
				{
					toleranciaDiferencaConsistencias = dadosLoja.getToleranciaDiferencaConsistencias().getValor() ;
				}
				
				Vector v = null;

				if ( dadosLoja.getTelefones() != null )
				{
					v = dadosLoja.getTelefones().getValor();

					if ( v != null )
					{
						// Phones are applied regardless of any change flag, with the same
						// skip-on-ExcecaoLocal rule as montaLoja.
						for ( int i = 0; i < v.size(); i++ )
						{
							DadoOpcaoVetorSetorTelefone dst = (DadoOpcaoVetorSetorTelefone)(v.get( i ));
							DadoSetorTelefone ds = dst.getValor();

							try
							{
								SetorTelefone st = new SetorTelefone();
								st.setSetor( ds.getSetor() );
								st.setTelefone( new Telefone( ds.getDDD(), ds.getTelefone(), ds.getRamal() ) );
								loja.getTelefones().inclui( st );
							}
							catch ( ExcecaoLocal el )
							{
								// ignorando os erros do conjunto
							}
						}
					}
				}

				if ( dadosLoja.getDataMovto() != null 
					&& dadosLoja.getDataMovto().getAltera())
                {
					loja.setDataMovto(dadosLoja.getDataMovto().getValor());
                }
				
				// Deposit fields and the dp6 value are applied whenever their wrappers exist,
				// whether or not they are flagged for change.
				if (dadosLoja.getAgenciaDeposito() != null)
					loja.setAgenciaDeposito(dadosLoja.getAgenciaDeposito().getValor());
					
				if (dadosLoja.getBancoDeposito() != null)
					loja.setBancoDeposito(dadosLoja.getBancoDeposito().getValor());
					
				if (dadosLoja.getContaDeposito() != null)
					loja.setContaDeposito(dadosLoja.getContaDeposito().getValor());

				if (dadosLoja.getDvContaDeposito() != null)
					loja.setDvContaDeposito(dadosLoja.getDvContaDeposito().getValor());

				if (dadosLoja.getDp6() != null)
					loja.setDp6(dadosLoja.getDp6().getValor());
			}
			catch( ExcecaoDataInvalida e )
			{
				// Only date errors are converted; no other checked exception is declared.
				throw new ExcecaoDadoInvalido ( e );
			}
		}
	}

	
	/**
	 * Valida os dados de inclusão montando a Loja.
	 */
	public void validaDadosLojaInclusao( DadosLoja dadosLoja )
    throws ExcecaoDadoInvalido
	{
		// Inclusion is checked by the full build, including the TG44 start-date requirement; the
		// Loja it returns is discarded.
		montaLoja( dadosLoja );	
	}


}
