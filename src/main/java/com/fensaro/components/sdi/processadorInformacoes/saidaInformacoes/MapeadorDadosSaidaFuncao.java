/*
 * Turns one Funcao into fixed-layout output lines, one string per DetalheSDI. For each detail it
 * makes two passes over the same field list. The first pass writes values into the layout's
 * CampoClasse fields and copies matching field values into the checksum fields. The second pass
 * joins every field's value into the line's text. The first pass must finish before the second,
 * because the second reads back the values it set. The user enumeration is shared by all detail
 * lines, so each user is written once, in order, across the whole output.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Holds no state, so one instance can serve many calls. Each call builds its own locals.
 */
public class MapeadorDadosSaidaFuncao
{
	/**
	 * These are matched against the attribute-mask name of each CampoClasse to choose which Funcao
	 * property fills that field. A field whose name matches none of them is left as it came.
	 */
	private static final String FUNCAO_CODIGO = "FUNCAO_CODIGO";
	private static final String FUNCAO_DESCRICAO = "FUNCAO_DESCRICAO";
	private static final String FUNCAO_SUPERIOR = "FUNCAO_SUPERIOR";
	private static final String FUNCAO_USUARIOS = "FUNCAO_USUARIOS";
	private static final String FUNCAO_FUNCOES_INFERIORES = "FUNCAO_FUNCOES_INFERIORES";
	private static final String FUNCAO_DATA_CADASTRAMENTO = "FUNCAO_DATA_CADASTRAMENTO";
	private static final String FUNCAO_DATA_ULTIMA_ALTERACAO = "FUNCAO_DATA_ULTIMA_ALTERACAO";

	public static final String FUNCAO_CABECALHO_DATA_INTERFACE = "data da interface";
	public static final String FUNCAO_CABECALHO_SEQ_INTERFACE = "sequencial da interface";
	public static final String FUNCAO_RODAPE_SUM_REGISTROS = "somatorio dos registros de perfis";

	public MapeadorDadosSaidaFuncao() {}

	/**
	 * Returns an array the same length as detalhes, where entry i is the text of detail line i,
	 * and an empty detalhes gives an empty array. The field objects inside detalhes and
	 * camposChSum are changed in place. The operacao argument picks which operation value is
	 * written (1 inclusion, 2 exclusion, 3 alteration).
	 */
	public String[] mapeaDadosSaidaFuncao (DetalheSDI[] detalhes, Funcao objeto, int operacao,
			CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido,SDIException
	{
		CSIDebug.println("====> mapeaDadosSaidaFuncao()");

		String resultado[];
		resultado = new String[detalhes.length];

		Enumeration usuarios = null;
		int numUsuarios = 0;
		int contadorUsuarios = 0;

		// When there is no user set, numUsuarios stays 0. The null enumeration is then never read,
		// because the FUNCAO_USUARIOS branch falls to the default value.
		if( objeto.getConjuntoUsuario() != null )
		{
			CSIDebug.println("====> objeto.getConjuntoUsuario() != null");
			usuarios = objeto.getConjuntoUsuario().elementos();
			numUsuarios = objeto.getConjuntoUsuario().tamanho();
		}
		else
		{
			CSIDebug.println("====> objeto.getConjuntoUsuario() = null");
		}


		CSIDebug.println("====> para todos os " + detalhes.length + " detalhes...");
		for( int i=0; i<detalhes.length; i++ )
		{
			CSIDebug.println("====> para " +
					"todos os " +
					detalhes[i].getListaCampo().length +
					" objetos CampoArquivo de cada linha de detalhe.");
			// In the first pass only CampoClasse fields get values, but every field, of any type,
			// is checked against the checksum fields.
			for( int j = 0; j<detalhes[i].getListaCampo().length; j++ )
			{
				CampoArquivo campo = detalhes[i].getListaCampo()[j];
				CSIDebug.println("====> CampoArquivo[" + j + "]");
				try
				{
					if( campo instanceof CampoClasse )
					{
						CSIDebug.println("====> campo instanceof CampoClasse");
						String nomeCampo = ((CampoClasse) campo).getMascaraAtributo().getNome();
						CSIDebug.println("====> Nome Campo: " + nomeCampo);

						// Each branch casts the field to the type that name implies, CampoTexto or
						// CampoData. A layout that gives a name a different field class ends in
						// the ClassCastException handler below.
						if( nomeCampo.equals(FUNCAO_CODIGO) )
						{
							CSIDebug.println("====> FUNCAO_CODIGO");
							((CampoTexto) campo).setValor( objeto.getCodigo() );
						}
						else if( nomeCampo.equals(FUNCAO_DESCRICAO) )
						{
							CSIDebug.println("====> FUNCAO_DESCRICAO");
							((CampoTexto) campo).setValor( objeto.getDescricao() );
						}
						else if( nomeCampo.equals(FUNCAO_SUPERIOR) )
						{
							CSIDebug.println("====> FUNCAO_SUPERIOR");
							// With no superior function, the field takes its layout default
							// instead of a code.
							if (objeto.getFuncaoSuperior() != null)
							{
								((CampoTexto) campo).setValor( objeto.getFuncaoSuperior().getCodigo());
							}
							else
							{
								CSIDebug.println("====> valor default (nao tem funcao superior)!");
								String valorDefault = ((CampoTexto) campo).getValorDefault();
								((CampoTexto) campo).setValor( valorDefault );
							}
						}
						else if( nomeCampo.equals(FUNCAO_USUARIOS) )
						{
							CSIDebug.println("====> FUNCAO_USUARIOS");
							// The counter stops nextElement from being called past the end of the
							// set.
							if (numUsuarios > contadorUsuarios)
							{
								Usuario user = (Usuario)usuarios.nextElement();
								((CampoTexto) campo).setValor( user.getCodigo());
								contadorUsuarios++;
							}
							else
							{
								String valorDefault = ((CampoTexto) campo).getValorDefault();
								((CampoTexto) campo).setValor( valorDefault );
							}
						}
						else if( nomeCampo.equals(FUNCAO_DATA_CADASTRAMENTO) )
						{
							CSIDebug.println("====> FUNCAO_DATA_CADASTRAMENTO");
							((CampoData) campo).setValor( objeto.getDataCadastramento() );
						}
						else if( nomeCampo.equals(FUNCAO_DATA_ULTIMA_ALTERACAO) )
						{
							CSIDebug.println("====> FUNCAO_DATA_ULTIMA_ALTERACAO");
							((CampoData) campo).setValor((((ObjetoCadastro) objeto).getDataUltimaAlteracao() ));
						}
						else if( nomeCampo.equals(FUNCAO_FUNCOES_INFERIORES) )
						{
							// This name is matched only so that it is logged. The field keeps
							// whatever value it already had.
							CSIDebug.println("====> FUNCAO_FUNCOES_INFERIORES (Ainda nao mapeado).");
						}
					}
				}//try --- campo instanceof CampoClasse
				catch( ExcecaoValorCampoInvalido e )
				{
					CSIDebug.println(e);
					throw e;
				}
				catch( ExcecaoDadoInvalido e )
				{
					CSIDebug.println(e);
					throw e;
				}
				catch( ClassCastException e)
				{
					CSIDebug.println(e);
					throw new SDIException("SDIPIE00", e.toString());
				}

				//Tratamento dos campos de checksum
				if( camposChSum != null )
				{
					// The cast to CampoNumericoSimples below sits outside the try. If a field that
					// shares a checksum field's external name is not numeric, the
					// ClassCastException propagates as-is instead of being wrapped.
					CSIDebug.println("====> tem " + camposChSum.length + " campo(s) de checksum.");

					for( int k = 0; k<camposChSum.length; k++ )
					{
						CSIDebug.println("====> entrou no for ");
						CampoArquivo campoCS = camposChSum[k].getCampoArquivo();

						// Matching is by external name, so one field can feed several checksum
						// fields. The step repeats for every detail line, each time passing the
						// field's current value to setValor.
						if( campoCS.getNomeExterno().equals(campo.getNomeExterno()) )
						{
							CSIDebug.println("====> entrou no if ");
							CSIDebug.println("====>  atribui valorCampo...");
							camposChSum[k].setValor(((CampoNumericoSimples) campo).getValor());
						}
						CSIDebug.println("====>  passou do if");
					}//for(k)
					CSIDebug.println("====>  saiu do for");
				}
			}//for(j) --- todos os CampoArquivo

			CSIDebug.println("====> inicializa a formacao da String referente a Funcao.");
			// The second pass joins field values in layout order.
			String funcao = "";

			CSIDebug.println("====> para " +
					"todos os " +
					detalhes[i].getListaCampo().length +
					" objetos CampoArquivo de cada linha de detalhe.");
			for( int j = 0; j<detalhes[i].getListaCampo().length; j++ )
			{
				CampoArquivo campo = detalhes[i].getListaCampo()[j];
				CSIDebug.println("====> CampoArquivo[" + j + "]");

				if( campo instanceof CampoOperacaoSDI )
				{
					CSIDebug.println("====> campo instanceof CampoOperacao");

					OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI) campo).getOperacoes();

					// For an operacao code other than 1, 2 or 3, the operation field adds nothing
					// to the line.
					if( operacao == 1 )
					{
						for( int k = 0; k < operacoes.length; k++ )
						{
							if( operacoes[k] instanceof OperacaoInclusaoSDI )
							{
								funcao = funcao + ((OperacaoInclusaoSDI) operacoes[k]).getValor();
								// Only the first operation of the wanted kind is used, even if the
								// list holds more than one.
								break;
							}
						}//for(k)
					}
					else if( operacao == 2 )
					{
						for( int k = 0; k < operacoes.length; k++ )
						{
							if( operacoes[k] instanceof OperacaoExclusaoSDI )
							{
								funcao = funcao + ((OperacaoExclusaoSDI) operacoes[k]).getValor();
								break;
							}
						}//for(k)
					}
					else if( operacao == 3 )
					{
						for( int k = 0; k < operacoes.length; k++ )
						{
							if( operacoes[k] instanceof OperacaoAlteracaoSDI )
							{
								funcao = funcao + ((OperacaoAlteracaoSDI) operacoes[k]).getValor();
								break;
							}
						}//for(k)
					}
				}
				else if( campo instanceof CampoConstante )
				{
					CSIDebug.println("====> campo instanceof CampoConstante");
					funcao = funcao + ((CampoConstante) campo).getValor();
				}
				else if( campo instanceof CampoTipo )
				{
					CSIDebug.println("====> campo instanceof CampoTipo");
					funcao = funcao + ((CampoTipo) campo).getValor();
				}
				else
				{
					// Every field that is not an operation, constant or type field is cast to
					// CampoClasse. Any other field class throws ClassCastException here, and that
					// exception is not wrapped.
					funcao = funcao + ((CampoClasse) campo).getValorString();
				}
			}//for(j) --- todos os CampoArquivo

			CSIDebug.println("====> Atribui cada String referente a uma funcao ao resultado...");
			CSIDebug.println("====> " + funcao);
			resultado[i] = funcao;
		}//for(i) --- todos os detalhes

		// The entries are in the same order as detalhes.
		return resultado;
	}

}
