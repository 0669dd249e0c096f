package com.fensaro.sql.util;

import com.fensaro.components.sdi.mapeamento.CacheMapeadores;
import com.fensaro.components.sdi.mapeamento.MapeadorObjeto;
import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBDRelacional;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.sql.excecoes.ExcecaoErroSQL;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe com métodos utilitários para mapear tabelas do BD Relacional 
 * para Objetos utilizando um mapeador.
 */
public class MapeadorBDRelacionalObjeto {
	
	public static final String NOME_DETALHE_TIPO_OPERACAO = "Tipo_Operacao";

	/**
	 * Permite comparar um com outro, de forma a poder realizar um match 
	 * entre PKs e FKs.
	 * @param campo1 campo a ser comparado
	 * @param campo2 campo a ser comparado
	 * @return true se campo1 e campo2 possuem valores iguais, false caso
	 * contrário.
	 */
	private boolean comparaCampo(CampoArquivo campo1, CampoArquivo campo2)
	{	
		//O tipo do campo1 e campo2 sao presumidamente os mesmos	
		boolean resultado = false;
		
		
		if(campo1 instanceof CampoClasse && campo2 instanceof CampoClasse)
		{
			resultado = Procedimentos.compara(((CampoClasse)campo1).getValorString()
											, ((CampoClasse)campo2).getValorString());			
		}
		else
		{
			if(campo1 instanceof CampoConstante && campo2 instanceof CampoConstante)
			{
				//CampoConstante eh comparado atraves do metodo getValor
				resultado = Procedimentos.compara(((CampoConstante)campo1).getValor()
						, ((CampoConstante)campo2).getValor());
			}
					
		}
		
		return resultado;
		
		
	}
	
    
	
	
	/**
	 * Cria os detalhes baseado em uma seqüencia de statements
	 * SQL.
	 * ATENÇÃO: Cada stmtSQL deve necessáriamente possuir
	 * um detalhe correspondente no array de DetalheSDI
	 * @param stmtsSql seqüencia de statements SQL
	 * @param detalhesEntrada detalhes úteis válidos para cada result set
	 * obtido a partir do stmtSql correspondente.
	 * @param conexao com o BD Relacional
	 * @param mapeadorObjeto mapeador do objeto
	 * @return array de DetalheSDI.
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o SGBD
	 * @throws ExcecaoParametroInvalido caso o array stmtsSql ou 
	 * detalhesEntrada ou conexao ou mapeadorObjeto seja nulo ou
	 * tamanhos diferentes.
	 */
		public DetalheSDI[] criaDetalhes(String[] stmtsSql
			, DetalheSDI[] detalhesEntrada
			, Connection conexao
			, MapeadorObjeto mapeadorObjeto)
			throws ExcecaoErroSQL, ExcecaoParametroInvalido {
	
			//0-Validacao parametros   
			if (stmtsSql == null)
			{
				throw new ExcecaoParametroInvalido("EX14" 
					, "array de statements SQL nulo");	//$NON-NLS-1$
			}
	
			if (detalhesEntrada == null)
			{
				throw new ExcecaoParametroInvalido("EX14"
					, "detalhesEntrada nulo");		//$NON-NLS-1$
			}
	
			if (conexao == null)
			{
				throw new ExcecaoParametroInvalido("EX14"
					, "conexao nula");	//$NON-NLS-1$
			}
	
			if (stmtsSql.length != detalhesEntrada.length)
			{
				throw new ExcecaoParametroInvalido("EX14"
					, new StringBuffer("Quantidade de stmtsSql: ").append(stmtsSql.length).append("nao bate com a quantidade de detalhesEntrada: ").append(detalhesEntrada.length).toString()); //$NON-NLS-4$
			}
	
			long t1 = System.currentTimeMillis();
	
			DetalheSDI[] detalhesRetorno = new DetalheSDI[0];
			ArrayList detalhesRetornoList = new ArrayList();
	
			//1-Validação dos parâmetros recebidos
			if(conexao == null)
			{
				throw new ExcecaoParametroInvalido("CONEXAO_NULA", ""); //$NON-NLS-1$
			}
	
			if(mapeadorObjeto == null)
			{
				throw new ExcecaoParametroInvalido("MAPEADOR_OBJETO_NULO", ""); //$NON-NLS-1$
			}
	
			
			//Execucao de cada um dos statements SQL, e montagem dos
			//sucessivos detalhes cada linha obtida do result set.
			try
			{
				Statement stmt = null;
				Collection collDetalhesClonadosTemp = null;
			
				for(int i=0; i<stmtsSql.length; i++)
				{
					//2-Obtem um result set correspondente ao
					//statements SQL
					stmt = conexao.createStatement();
					ResultSet resultSet = criatResultSet(stmtsSql[i], stmt);
	
					//3-Transforma o resultSet para um array de detalhes
					try {
						collDetalhesClonadosTemp = mapeaParaDetalhes(resultSet, detalhesEntrada[i], false);
					}
					catch(ExcecaoObjetoInexistente inexistente) {
						//Nao interessa se resultSet é vazio.
					}
					
					detalhesRetornoList.addAll(collDetalhesClonadosTemp);
					
					resultSet.close();
					stmt.close();
				}
			}
	
			catch(SQLException sqle)
			{
				throw new ExcecaoErroSQL(sqle);
			}
	
			long t2 = System.currentTimeMillis();
			CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::criaDetalhes::Tempo Preencher e clonar os detalhes: ").append(t2-t1).toString());			 //$NON-NLS-1$
			return (DetalheSDI[])detalhesRetornoList.toArray(detalhesRetorno);
		}


	/**
	 * Cria um resultSet a partir de um statement SQL e um statement. 
	 * As Exceções são agrupadas para facilitar a correção de erro
	 * dos clientes.
	 * @param clausulatSql clausulas SQL
	 * @param statement statement onde o result set será obtido através
	 * da clausulaSql
	 * @return result set a partir da clausulaSql através do 
	 * statement.
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o SGBD
	 */
	private ResultSet criatResultSet(String clausulatSql, Statement statement)
		throws ExcecaoErroSQL
	{
		ResultSet resultSet = null;
				
		try
		{
			resultSet = statement.executeQuery(clausulatSql);
		}
		catch(SQLException sqle)
		{
			throw new ExcecaoErroSQL("", clausulatSql, sqle);
		}
		
		return resultSet;
	}



	/**
	 * Agrupa a geração da lista de detalhes em um método
	 * utilizável pelos outros métodos.
	 * @param resultSet result set obtido através da execução
	 * da cláusula SQL
	 * @param detalheEntrada detalhe usado como modelo para cada linha
	 * @param verificaResulSelect var que definiu se é para verificar se resultQuery é vazio
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o relacional
	 * @throws ExcecaoObjetoInexistente caso não exista linhas em resultSet
	 * @return lista de DetalheSDI montada a partir do resultSet
	 */
	private ArrayList mapeaParaDetalhes(ResultSet resultSet, DetalheSDI detalheEntrada, boolean verificaResulSelect)
		throws ExcecaoErroSQL, ExcecaoObjetoInexistente 
	{
		
		ArrayList detalhesRetornoList = new ArrayList();
		CampoArquivo campoArquivoTemp = null;
		CampoArquivo[] camposDoDetalhe = null;				
		CampoClasse campoClasseMapeado = null;
		CampoData campoDataMapeado = null;
		DetalheSDI detalheCloneEntrada = null;
		DetalheSDI[] sdis = new DetalheSDI[0];
		String nomeColuna = null;
		String valorPego = null;
		Date valorDate = null;
		Data dataConvertida = null;
		int linhasEncontradas = 0;

		int hora = 0;
		int minuto = 0;
		int segundo = 0;		
		
		try
		{			
			String nomeTabela = detalheEntrada.getNomeExterno();						
			//4-Preenchimento dos valores retirados do resultSet no
			//detalhe correspondente
			while(resultSet.next())
			{
				
				linhasEncontradas++;	
									
				detalheCloneEntrada = new DetalheSDI(detalheEntrada);
								
				camposDoDetalhe = detalheCloneEntrada.getListaCampo();
									
				String nomeOperacao = "I";
				
				try	{
					nomeOperacao = resultSet.getString(NOME_DETALHE_TIPO_OPERACAO);
					CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::mapearParaDetalhes::TIPO OPERACAO = ").append(nomeOperacao).toString());					 //$NON-NLS-1$		
				} catch(Exception e) {
					CSIDebug.println("MapeadorBDRelacionalObjeto::mapearParaDetalhes::TIPO OPERACAO nao existente no resultQuery");					 //$NON-NLS-1$		
					nomeOperacao = "I";
				}                
                
				//Tratamento de exclusoes
				if(nomeOperacao.equalsIgnoreCase("E") && nomeTabela.equalsIgnoreCase("P2K_Lj_Embalag")) {  //$NON-NLS-1$ //$NON-NLS-2$
					//Só trata a exclusão da tabela "P2K_Lj_Embalag"
					String codExternoEAN = resultSet.getString("Codigo_Externo");				 //$NON-NLS-1
					String codAutomacao = resultSet.getString("Cod_Automacao"); //$NON-NLS-1$
					String codLoja = resultSet.getString("Codigo_Loja"); //$NON-NLS-1$
					String codProduto = resultSet.getString("Codigo_Produto"); //$NON-NLS-1$
									
					CSIDebug.println("MapeadorBDRelacionalObjeto::mapearParaDetalhes::OPERACAO DE EXCLUSAO" ); //$NON-NLS-1$
					CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::mapearParaDetalhes::Cod.externo do EAN - ").append(codExternoEAN).toString());					 //$NON-NLS-1$
					CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::mapearParaDetalhes::Cod.automac do EAN - ").append(codAutomacao).toString());					 //$NON-NLS-1$
					CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::mapearParaDetalhes::Codigo.loja do EAN - ").append(codLoja).toString());					 //$NON-NLS-1$

					DadoCodAutomacao dadoCodAut = new DadoCodAutomacao();
					dadoCodAut.setCodigo(codAutomacao);
					
					DadoString dadoCodExt = new DadoString();
					dadoCodExt.setValor(codExternoEAN);
					
					DadoString dadoCodLoja = new DadoString();
					dadoCodLoja.setValor(codLoja);
					
					DadosMultiploEANPorLoja dado = new DadosMultiploEANPorLoja();
					dado.setCodEANProd(dadoCodAut);
					dado.setCodigoExternoProduto(dadoCodExt);
					dado.setCodLoja(dadoCodLoja);
					
					//Chama sp de exclusao de EAN por Loja
					try { 
						SpManutencaoDados spMan = SpManutencaoDados.getInstancia();
						spMan.getGerenciadorEntradas().insereEntradaComValidacao(2, 154, dado, true, false); 
						this.atualizaBDRelacional("TEMPLATE_UPDATE_P2K_Lj_Embalag",new String[]{codLoja, codProduto, codAutomacao}); //$NON-NLS-1$
					} catch(ExcecaoObjetoInexistente  e) {
						CSIDebug.println(e);
						String excecao = Mensagens.getDescricao(e.getCodigo());
						this.atualizaBDRelacional("TEMPLATE_UPDATE_ERRO_COM_DESCR_P2K_Lj_Embalag",new String[]{excecao,codLoja, codProduto,codAutomacao}); //$NON-NLS-1$
					} catch(ExcecaoDadoInvalido e)  {
						CSIDebug.println(e);
						String excecao = Mensagens.getDescricao(e.getCodigo());
						this.atualizaBDRelacional("TEMPLATE_UPDATE_ERRO_COM_DESCR_P2K_Lj_Embalag",new String[]{excecao, codLoja,codProduto,codAutomacao}); //$NON-NLS-1$
					} catch (ExcecaoIntegridadeReferencial e)  {
						CSIDebug.println(e);
						String excecao = Mensagens.getDescricao(e.getCodigo());
						this.atualizaBDRelacional("TEMPLATE_UPDATE_ERRO_COM_DESCR_P2K_Lj_Embalag",new String[]{excecao,codLoja, codProduto,codAutomacao}); //$NON-NLS-1$
					} catch (ExcecaoObjetoJaExistente e)  {
						CSIDebug.println(e);
						String excecao = Mensagens.getDescricao(e.getCodigo());
						this.atualizaBDRelacional("TEMPLATE_UPDATE_ERRO_COM_DESCR_P2K_Lj_Embalag",new String[]{excecao,codLoja, codProduto, codAutomacao}); //$NON-NLS-1$
				    } catch (ExcecaoEntradaInvalida e)  {
				    	CSIDebug.println(e);
						String excecao = Mensagens.getDescricao(e.getCodigo());
						this.atualizaBDRelacional("TEMPLATE_UPDATE_ERRO_COM_DESCR_P2K_Lj_Embalag",new String[]{excecao,codLoja, codProduto, codAutomacao}); //$NON-NLS-1$
				     } catch (Exception e) {
				    	CSIDebug.println(e);
						Mensagens.getDescricao(e.getMessage());						
						this.atualizaBDRelacional("TEMPLATE_UPDATE_ERRO_P2K_Lj_Produto",new String[]{codLoja, codProduto, codAutomacao}); //$NON-NLS-1$						
				     }	
				}
				else {
					
					//Inclusoes e Alteracoes
					CSIDebug.println("MapeadorBDRelacionalObjeto::mapearParaDetalhes::OPERACAO DE INCLUSAO/ALTERACAO" );			 //$NON-NLS-1$
					if(camposDoDetalhe != null)
					{
						CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::mapeaParaDetalhes::camposDoDetalhe.length: ").append(camposDoDetalhe.length).toString());						 //$NON-NLS-1$
					}
	
					//Preenche cada campo do detalhe correspondente            
					for(int i=0; i<camposDoDetalhe.length; i++)
					{
						campoArquivoTemp = camposDoDetalhe[i];
						
						if(campoArquivoTemp instanceof CampoCompostoSDI)
						{
							//Nunca sera possivel mapear um CampoComposto nesse
							//caso.
						}
						else if(campoArquivoTemp instanceof CampoData)
						{
							
							campoDataMapeado = (CampoData) campoArquivoTemp;
							//Como o campoArquivoTemp já contem a posicao no detalhe,
							//é só verificar em qual coluna do ResultSet ele se encontra
							//através do nome externo.
							nomeColuna = campoDataMapeado.getNomeExterno();
							if (nomeColuna != null && !nomeColuna.trim().equals(NOME_DETALHE_TIPO_OPERACAO)){		
								valorDate = resultSet.getDate(nomeColuna);
								if (valorDate != null){
									try {
										int dia = valorDate.getDate();
										int mes = valorDate.getMonth()+1;
										int ano = valorDate.getYear()+1900;
	
										//Apenas a data e aproveitada; a hora fica zerada
										dataConvertida = new Data(dia, mes, ano, new Hora(hora, minuto, segundo));
										campoDataMapeado.setValor(dataConvertida);		
									}
									catch(Exception e) {
										e.printStackTrace();
									}
								} 
							}
							
						}
						else if(campoArquivoTemp instanceof CampoClasse)
						{
							campoClasseMapeado = (CampoClasse) campoArquivoTemp;
							//Como o campoArquivoTemp já contem a posicao no detalhe,
							//é só verificar em qual coluna do ResultSet ele se encontra
							//através do nome externo.
							nomeColuna = campoClasseMapeado.getNomeExterno();
							if (nomeColuna != null && !nomeColuna.trim().equals(NOME_DETALHE_TIPO_OPERACAO)){								
								valorPego = resultSet.getString(nomeColuna);
								if (valorPego != null){
									
									//inutilizando delimitadores
									campoClasseMapeado.setUsarDelimitador(false);
									
									try
									{				
										campoClasseMapeado.setValorString(valorPego);
									}
									catch(ExcecaoValorCampoInvalido excecaoValorCampoInvalido)
									{				
										CSIDebug.println(excecaoValorCampoInvalido);
										System.out.println(excecaoValorCampoInvalido);
										//nao eh caso de erro...
									}
									catch(ExcecaoDadoInvalido excecaoDadoInvalido)
									{
										//nao eh caso de erro...
										CSIDebug.println(excecaoDadoInvalido);
										System.out.println(excecaoDadoInvalido);
									}						
								}
							}
						}							
					}
					
					//5-Adiciona o detalhe clonado ao conjunto de saída.
					//Detalhe clonado contem as info por coluna.
					detalhesRetornoList.add(detalheCloneEntrada);
				}	
			}
		}
		catch(SQLException e)
		{
			throw new ExcecaoErroSQL(new StringBuffer("NomeColuna = ").append(nomeColuna).toString() //$NON-NLS-1$
				, "", e);
		}

		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::mapearParaDetalhes::Qunatidade de linhas lidas - ").append(linhasEncontradas).toString());		 //$NON-NLS-1$
		
		//Caso não exista linhas em resultSet
		if ((verificaResulSelect) && (linhasEncontradas == 0))
		{
			throw new ExcecaoObjetoInexistente();
		}		
		return detalhesRetornoList;
	}




	/**
	 * Obtém um Objeto a partir de N CLÁUSULAS DE SELEÇÃO SQL.
	 *  
	 * @param stmtsSql seqüencia de statements SQL
	 * @param detalhesEntrada array de DetalheSDI
	 * @param conexao conexão com o BD relacional
	 * @param mapeadorObjeto classe de apoio ao mapeamento:
	 * @return objeto mapeado
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o relacional
	 * @throws ExcecaoValorCampoInvalido caso ocorra algum problema de 
	 * conversão com os campos passados no detalhe ou pego do result set
	 * @throws ExcecaoDadoInvalido caso ocorra algum detalhe não permitido 
	 * pelas regras de manutenção
	 * @throws ExcecaoObjetoInexistente caso a primeira cláusula SQl  seja vazia.
	 * @throws ExcecaoParametroInvalido 
	 * @throws ExcecaoNaoOcorreProcessamento
	 */
	public Object montaObjeto(String[] stmtsSql,                              
							  DetalheSDI[] detalhesEntrada,                              
							  Connection conexao,
			                  MapeadorObjeto mapeadorObjeto)
			                throws ExcecaoErroSQL,
				                   ExcecaoValorCampoInvalido,
				                   ExcecaoDadoInvalido,
				                   ExcecaoParametroInvalido,
				                   ExcecaoNaoOcorreProcessamento,
				                   ExcecaoObjetoInexistente
	{
		if (stmtsSql == null)
		{
			throw new ExcecaoParametroInvalido("EX14" 
												, "array de statements SQL nulo");	//$NON-NLS-1$
		}
			
		if (detalhesEntrada == null)
		{
			throw new ExcecaoParametroInvalido("EX14"
												, "detalhesEntrada nulo");		//$NON-NLS-1$
		}
			
		if (conexao == null)
		{
			throw new ExcecaoParametroInvalido("EX14"
												, "conexao nula");	//$NON-NLS-1$
		}
			
		if (stmtsSql.length != detalhesEntrada.length)
		{
			throw new ExcecaoParametroInvalido("EX14"
												, new StringBuffer("Quantidade de stmtsSql: ").append(stmtsSql.length).append("nao bate com a quantidade de detalhesEntrada: ").append(detalhesEntrada.length).toString()); //$NON-NLS-4$
		}
		
		long t1 = System.currentTimeMillis();
									
		DetalheSDI[] detalhesRetorno = new DetalheSDI[0];
		ArrayList detalhesRetornoList = new ArrayList();
		
		//1-Validação dos parâmetros recebidos
		if(conexao == null)
		{
			throw new ExcecaoParametroInvalido("CONEXAO_NULA", ""); //$NON-NLS-1$
		}									

		if(mapeadorObjeto == null)
		{
			throw new ExcecaoParametroInvalido("MAPEADOR_OBJETO_NULO", ""); //$NON-NLS-1$
		}
		
		String clausulaSQL="";
		
		//Execucao de cada um dos statements SQL, e montagem dos
		//sucessivos detalhes cada linha obtida do result set.
		try
		{
			Statement stmt = null;
			Collection collDetalhesClonadosTemp = null;
						
			for(int i=0; i<stmtsSql.length; i++)
			{				
				//2-Obtem um result set correspondente ao
				//statements SQL
				stmt = conexao.createStatement();
				clausulaSQL = stmtsSql[i];
				ResultSet resultSet = criatResultSet(stmtsSql[i], stmt);

				//3-Transforma o resultSet para um array de detalhes
				//caso o primeiro statement retorne vazio, a exception
				//sera repassada.
				collDetalhesClonadosTemp = mapeaParaDetalhes(resultSet, detalhesEntrada[i], i==0);
								
				detalhesRetornoList.addAll(collDetalhesClonadosTemp);
				resultSet.close();
				stmt.close();
			}
		}
		catch(SQLException sqle)
		{
			throw new ExcecaoErroSQL("", clausulaSQL, sqle);
		}
		
		long t2 = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjeto::Tempo Preencher e clonar os detalhes: ").append(t2-t1).toString());		 //$NON-NLS-1$

		//7-Chamada ao método entrada do mapeadorObjeto
		Object objetoMapeado = mapeadorObjeto.entrada((DetalheSDI[]) detalhesRetornoList.toArray(detalhesRetorno));
		long t3 = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjeto::Tempo de mapeamento: ").append(t3-t2).toString());		 //$NON-NLS-1$
		
		//8-Limpa o mapeadorObjeto
		mapeadorObjeto.limpa();
			
		
		//9-Retorna o objeto mapeado
		return objetoMapeado;
	}


	/**
	 * Obtém um objeto a partir de N CLÁUSULAS DE SELEÇÃO SQL.
	 *  
	 * @param stmtsSql seqüencia de statements SQL
	 * @param detalhesEntrada array de DetalheSDI
	 * @param conexao conexão com o BD relacional
	 * @param fullNameClass nome completo da classe do objeto 
	 * a ser montado
	 * @return objeto mapeado a partir dos detalhes obtidos
	 * nas tabelas relacional
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o relacional
	 * @throws ExcecaoValorCampoInvalido caso ocorra algum problema de 
	 * conversão com os campos passados no detalhe ou pego do result set
	 * @throws ExcecaoDadoInvalido caso ocorra algum detalhe não permitido 
	 * pelas regras de manutenção
	 * @throws ExcecaoObjetoInexistente caso a primeira cláusula SQl  seja vazia.
	 * @throws ExcecaoParametroInvalido
	 * @throws SDIIOException caso tenha havido problema ao carregar 
	 * o mapeador.
	 * @throws ExcecaoNaoOcorreProcessamento 
	 */
	public Object montaObjeto(String[] stmtsSql,                              
							  DetalheSDI[] detalhesEntrada,                              
							  Connection conexao,
			                  String fullNameClass)
		throws ExcecaoErroSQL,
			   ExcecaoValorCampoInvalido,
			   ExcecaoDadoInvalido,
			   ExcecaoParametroInvalido,
			   ExcecaoNaoOcorreProcessamento,
			   SDIIOException,
			   ExcecaoObjetoInexistente
	{
		//Recuperar o mapeadorObjeto do cache		
		MapeadorObjeto mapObjeto = CacheMapeadores.getMapeadorObjeto(fullNameClass);
		
		//Chamar o metodo montaObjeto com o mapeador recuperado
		return this.montaObjeto(stmtsSql, detalhesEntrada, conexao, mapObjeto);
		
    }

	/**
	 * Obtém um conjunto de Objetos a partir de N CLÁUSULAS SQL.
	 *  
	 * @param stmtsSql seqüencia de statements SQL
	 * @param detalhesEntrada array de DetalheSDI
	 * @param conexao conexão com o BD relacional
	 * @param fullNameClass nome completo da classe do objeto 
	 * a ser montado
	 * @return Collection de Objetos mapeados a partir dos detalhes obtidos
	 * nas tabelas relacionais.
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o relacional
	 * @throws ExcecaoValorCampoInvalido caso ocorra algum problema de 
	 * conversão com os campos passados no detalhe ou pego do result set
	 * @throws ExcecaoDadoInvalido caso ocorra algum detalhe não permitido 
	 * pelas regras de manutenção
	 * @throws ExcecaoObjetoInexistente caso a primeira cláusula SQl  seja vazia.
	 * @throws ExcecaoParametroInvalido 
	 * @throws SDIIOException caso tenha havido problema ao carregar 
	 * o mapeador.
	 */
	public Collection montaObjetos(String[] stmtsSql,
			                       String[][] nomesPk,
								   DetalheSDI[] detalhesEntrada,
								   Connection conexao,                              								   
			                       String fullNameClass)
		throws ExcecaoErroSQL,
			   ExcecaoValorCampoInvalido,
			   ExcecaoDadoInvalido,
			   ExcecaoParametroInvalido,
			   ExcecaoNaoOcorreProcessamento,
			   ExcecaoObjetoInexistente,
			   SDIIOException
	{		
		//---------------------------------------------------
		//0. Validação dos parâmetros
		if (stmtsSql == null)
		{
			throw new ExcecaoParametroInvalido("EX14" 
				, "array de statements SQL nulo");	//$NON-NLS-1$
		}

		if (nomesPk == null)
		{
			throw new ExcecaoParametroInvalido("EX14" 
				, "nomesPk nulo");	//$NON-NLS-1$
		}
			
		if (detalhesEntrada == null)
		{
			throw new ExcecaoParametroInvalido("EX14"
				, "detalhesEntrada nulo");		//$NON-NLS-1$
		}
			
		if (conexao == null)
		{
			throw new ExcecaoParametroInvalido("EX14"
				, "conexao nula");	//$NON-NLS-1$
		}
			
		if ((fullNameClass == null) || (fullNameClass.trim().length()==0))// check se tem espaco em branco.
		{
			throw new ExcecaoParametroInvalido("EX14"
				, new StringBuffer("fullNameClass invalido, fullNameClass = ").append(fullNameClass).toString());		 //$NON-NLS-1$
		}

		if (stmtsSql.length != detalhesEntrada.length)
		{
			throw new ExcecaoParametroInvalido("EX14"
				, new StringBuffer("Quantidade de stmtsSql: ").append(stmtsSql.length).append("nao bate com a quantidade de detalhesEntrada: ").append(detalhesEntrada.length).toString());	 //$NON-NLS-4$
		}
		//---------------------------------------------------

		long tempoCriRS = 0;
		long tempoCriDetalhes = 0;
		long t0 = System.currentTimeMillis();
									
		DetalheSDI[] detalhesRetorno = new DetalheSDI[0];
		ArrayList detalhesRetornoList = new ArrayList();
		
		//1-Validação dos parâmetros recebidos
		if(conexao == null)
		{
			throw new ExcecaoParametroInvalido("CONEXAO_NULA", ""); //$NON-NLS-1$
		}
		//Execucao de cada um dos statements SQL, e montagem dos
		//sucessivos detalhes cada linha obtida do result set.
		
		String clausulaSQL =""; 
		try
		{
			Statement stmt = null;
			Collection collDetalhesClonadosTemp = null;
			
			for(int i=0; i<stmtsSql.length; i++)
			{
				//2-Obtem um result set correspondente ao
				//statements SQL
				stmt = conexao.createStatement();
				
				long t11 = System.currentTimeMillis();
				clausulaSQL = stmtsSql[i]; 
				ResultSet resultSet = criatResultSet(stmtsSql[i], stmt);
				tempoCriRS += System.currentTimeMillis()-t11;
				
				//3-Transforma o resultSet para um array de detalhes
				long t22 = System.currentTimeMillis(); 
				collDetalhesClonadosTemp = mapeaParaDetalhes(resultSet, detalhesEntrada[i], i==0);
				tempoCriDetalhes += System.currentTimeMillis()-t22;
				
				detalhesRetornoList.add(collDetalhesClonadosTemp);
				resultSet.close();
				stmt.close();
			}
		}
		catch(SQLException sqle)
		{
			throw new ExcecaoErroSQL("", clausulaSQL, sqle);
		}
		
		//---------------------------------------------------
		//4-Chama metodo particionador
		//O objetivo do método particionador é, baseado no array de
		//chaves primárias, dividir as coleções de detalhes em 
		//pedaços, de forma que cada um corresponda a um elemento
		//da coleção de objetos retornada pelo método.
		long t21 = System.currentTimeMillis();
		ArrayList[] detalhesSeparados = particionaDetalhes(detalhesRetornoList, nomesPk);
		long t22 = System.currentTimeMillis();		
		//---------------------------------------------------
		
		//5-Montagem dos objetos propriamente ditos
	
		ArrayList colecaoRetorno = new ArrayList();
			
		//Recupera o mapeador uma unica vez para todas as iteracoes
		MapeadorObjeto mapeadorUtilizado = CacheMapeadores.getMapeadorObjeto(fullNameClass);
		long t3 = System.currentTimeMillis();
		for(int i=0; i<detalhesSeparados.length; i++)
		{		
			colecaoRetorno.add(mapeadorUtilizado.entrada((DetalheSDI[]) detalhesSeparados[i].toArray(detalhesRetorno)));
			mapeadorUtilizado.limpa();
		}
		long t01 = System.currentTimeMillis();
		
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjetos::tempoCriRS (acumulado): ").append(tempoCriRS).toString());		//$NON-NLS-1$
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjetos::tempoCriDetalhes (acumulado): ").append(tempoCriDetalhes).toString());		//$NON-NLS-1$
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjetos::tempo particionar detalhes: ").append(t22-t21).toString());		//$NON-NLS-1$
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjetos::tempoParaMapear para Objetos: ").append(t01-t3).toString());		//$NON-NLS-1$
		CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjetos::TEMPO TOTAL: ").append(t01-t0).toString());		 //$NON-NLS-1$
	
		return colecaoRetorno;
	}


	/**
	 * Obtém uma coleção de arrayList de Detalhes a partir de N CLÁUSULAS 
	 * SQL.
	 * Aqui não mapeia para objeto algum. Apenas particiona os que vieram do
	 * relacional, seprando em arraylist de DetalheSDI \õ/. 
	 * 
	 * @param stmtsSql seqüencia de statements SQL
	 * @param detalhesEntrada array de DetalheSDI
	 * @param conexao conexão com o BD relacional
	 * @param fullNameClass nome completo da classe do objeto 
	 * a ser montado
	 * @return arrayLista de coleções de DetalheSDI alimentados a partir dos detalhes 
	 * obtidos nas tabelas relacionais.
	 * @throws ExcecaoErroSQL caso ocorra algum problema com o relacional
	 * @throws ExcecaoValorCampoInvalido caso ocorra algum problema de 
	 * conversão com os campos passados no detalhe ou pego do result set
	 * @throws ExcecaoDadoInvalido caso ocorra algum detalhe não permitido 
	 * pelas regras de manutenção
	 * @throws ExcecaoObjetoInexistente caso a primeira cláusula SQl  seja vazia.
	 * @throws ExcecaoParametroInvalido 
	 * @throws SDIIOException caso tenha havido problema ao carregar 
	 * o mapeador.
	 */
	public ArrayList[] criaColecaoDetalhes(String[] stmtsSql,
			                               String[][] nomesPk,
								         DetalheSDI[] detalhesEntrada,
			                                 Connection conexao,                              								   
			                             String fullNameClass)
		              throws ExcecaoErroSQL,
		                     ExcecaoValorCampoInvalido,
		                     ExcecaoDadoInvalido,
		                     SDIIOException,
		                     ExcecaoParametroInvalido,
		                     ExcecaoNaoOcorreProcessamento,
		                     ExcecaoObjetoInexistente
	{
		
		//---------------------------------------------------
		//0. Validação dos parâmetros
		if (stmtsSql == null)
		{
			throw new ExcecaoParametroInvalido("EX14" 
				, "array de statements SQL nulo");	//$NON-NLS-1$
		}

		if (nomesPk == null)
		{
			throw new ExcecaoParametroInvalido("EX14" 
				, "nomesPk nulo");	//$NON-NLS-1$
		}
			
		if (detalhesEntrada == null)
		{
			throw new ExcecaoParametroInvalido("EX14"
				, "detalhesEntrada nulo");		//$NON-NLS-1$
		}
			
		if (conexao == null)
		{
			throw new ExcecaoParametroInvalido("EX14"
				, "conexao nula");	//$NON-NLS-1$
		}
			
		if (fullNameClass == null || fullNameClass.trim().length()==0)// check se tem espaco em branco
		{
			throw new ExcecaoParametroInvalido("EX14"
				, new StringBuffer("fullNameClass invalido, fullNameClass = ").append(fullNameClass).toString());		 //$NON-NLS-1$
		}

		if (stmtsSql.length != detalhesEntrada.length)
		{
			throw new ExcecaoParametroInvalido("EX14"
				, new StringBuffer("Quantidade de stmtsSql: ").append(stmtsSql.length).append("nao bate com a quantidade de detalhesEntrada: ").append(detalhesEntrada.length).toString()); //$NON-NLS-4$
		}
		//---------------------------------------------------

		long tempoCriRS = 0;
		long tempoCriDetalhes = 0;
		long t0 = System.currentTimeMillis();
									
		DetalheSDI[] detalhesRetorno = new DetalheSDI[0];
		ArrayList detalhesRetornoList = new ArrayList();
		
		//1-Validação dos parâmetros recebidos
		if(conexao == null)
		{
			throw new ExcecaoParametroInvalido("CONEXAO_NULA", ""); //$NON-NLS-1$
		}
		//Execucao de cada um dos statements SQL, e montagem dos
		//sucessivos detalhes cada linha obtida do result set.
		try
		{
			Statement stmt = null;
			Collection collDetalhesClonadosTemp = null;
			
			for(int i=0; i<stmtsSql.length; i++)
			{
				//2-Obtem um result set correspondente ao
				//statements SQL
				stmt = conexao.createStatement();
				long t11 = System.currentTimeMillis(); 
				ResultSet resultSet = criatResultSet(stmtsSql[i], stmt);
				tempoCriRS += System.currentTimeMillis()-t11;				
				CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjeto::tempoCriRS: ").append(tempoCriRS).toString());			 //$NON-NLS-1$

				//3-Transforma o resultSet para um array de detalhes
				long t22 = System.currentTimeMillis(); 
				collDetalhesClonadosTemp = mapeaParaDetalhes(resultSet, detalhesEntrada[i], i==0);
				tempoCriDetalhes += System.currentTimeMillis()-t22;				
				CSIDebug.println(new StringBuffer("MapeadorBDRelacionalObjeto::montaObjeto::tempoCriDetalhes: ").append(tempoCriDetalhes).toString());				 //$NON-NLS-1$
				detalhesRetornoList.add(collDetalhesClonadosTemp);
				resultSet.close();
				stmt.close();
			}
		}
		catch(SQLException sqle)
		{
			throw new ExcecaoErroSQL(sqle);
		}
		
		//---------------------------------------------------
		//4-Chama metodo particionador
		//O objetivo do método particionador é, baseado no array de
		//chaves primárias, dividir as coleções de detalhes em 
		//pedaços, de forma que cada um corresponda a um elemento
		//da coleção de objetos retornada pelo método.

		ArrayList[] detalhesSeparados = particionaDetalhes(detalhesRetornoList, nomesPk);
		
		//---------------------------------------------------
	
		return detalhesSeparados;
		
			
	}



	/**
	 * Realiza o agrupamento das listas de detalhes de forma que os 
	 * detalhes que possuiem o mesmo conteúdo na coluna PK, armazene
	 * seus registros relacionados em uma mesma coleção.
	 */
	private ArrayList[] particionaDetalhes(ArrayList detalhesRetornoList, String[][] nomesPk)
	{
		//O objetivo do método particionador é, baseado no array de
		//chaves primárias, dividir as coleções de detalhes em 
		//pedaços, de forma que cada um corresponda a um elemento
		//da coleção de objetos retornada pelo método.
		System.currentTimeMillis();
		
		//Iterador sobre o primeiro conjunto de detalhes
		//o qual irá ser utilizado para em conjunto com as demais
		//Pks para fazer todo o fechamento.
		Iterator primeiroDetalhe = ((Collection)detalhesRetornoList.get(0)).iterator();
				
		int contElementoCorrente = 0;
		//Representa posição do elemento corrente para cada uma 
		//das listas (exceto a primeira)
		int[] posicaoDetalhesAuxiliares = new int[detalhesRetornoList.size()];

		ArrayList[] detalhesAuxiliares = new ArrayList[detalhesRetornoList.size()];	
		
		for(int i=1;i<detalhesRetornoList.size();i++)
		{
			detalhesAuxiliares[i-1] = new ArrayList((Collection)detalhesRetornoList.get(i));
			posicaoDetalhesAuxiliares[i-1]=0;
		}

		//Cria o array que representa as listas de detalhes para cada objeto
		ArrayList[] detalhesSeparados = 
			new ArrayList[((Collection)detalhesRetornoList.get(0)).size()];
		for(int i=0; i<detalhesSeparados.length; i++)
		{
			detalhesSeparados[i] = new ArrayList();
		}

			//----------------------------------------------------------
			//Recupera os nomes das Pks do primeiro detalhe para comparar com as Fks dos
			//demais conjuntos de detalhes.
			String[] nomePKPrimDet = nomesPk[0];		
			
			
			//Para cada elemento do primeiro conjunto verifica se a sua FK
			//eh a mesma
			while(primeiroDetalhe.hasNext())
			{		
				//1- Recupera as PKs com o nome passado pla classe.
				int contPk = 0; 						
				DetalheSDI detalhe = (DetalheSDI)primeiroDetalhe.next();
				CampoArquivo[] camposDetalhe = detalhe.getListaCampo();				
	
				CampoArquivo[] valoresPk = new CampoArquivo[nomePKPrimDet.length];
				for(int i=0; i<camposDetalhe.length; i++)
				{	
					if(contPk >= valoresPk.length)
					{
						break;
					}
												
					if(camposDetalhe[i].getNomeExterno().equalsIgnoreCase(nomePKPrimDet[contPk]))
					{											
						valoresPk[contPk] = camposDetalhe[i];
						contPk++;						
					}
				}
				
				//2- Preenche o detalhe no array de detalhes correspondente
				//(cada detalhe diferente possui sua coleção de elementos
				//relacionados a ele).
				detalhesSeparados[contElementoCorrente].add(detalhe);
									
				//3- Procura no outros Detalhes os dados que possuem a mesma FK
				//(que a PK recuperada acima).
				for(int i=0; i<detalhesRetornoList.size()-1; i++)
				{
					
					//4- Procura na coleção dos outros detalhes o que possui o 
					//mesmo valor do correspondente na 
					//primeiro conjunto.
					
					boolean achado = true;									
					while(achado && (posicaoDetalhesAuxiliares[i] < detalhesAuxiliares[i].size()))
					{
						
						int contFk = 0; //contador de Fk
						
						boolean resultadoParcial = true;															
						DetalheSDI detalheAtual = (DetalheSDI)detalhesAuxiliares[i].get(posicaoDetalhesAuxiliares[i]);						
						CampoArquivo[] camposDetalheAtual = detalheAtual.getListaCampo(); 
											
							for(int j=0; (contFk<nomesPk[i+1].length)
										&& (j<camposDetalheAtual.length); j++)
							{							
								if(camposDetalheAtual[j].getNomeExterno().equalsIgnoreCase(nomesPk[i+1][contFk]))
								{							
									resultadoParcial &= this.comparaCampo(camposDetalheAtual[j], valoresPk[contFk]);
									contFk++;
								}																			
							}
						
						//Se contFk == 0, então a fk não foi achada... 
						if(contFk == 0)
						{
							throw new Error("Fk nao achada"); //$NON-NLS-1$
						}
	
						if(resultadoParcial)
						{
							detalhesSeparados[contElementoCorrente].add(detalheAtual);
							posicaoDetalhesAuxiliares[i] = posicaoDetalhesAuxiliares[i]+1;												
						}
						else
						{							
							achado = false;
						}
					}
				}
				
				contElementoCorrente++;				
			}
			//----------------------------------------------------------

		return detalhesSeparados;

	}


	/**
	 * Realiza o update em alguma tabela do BD Relacional usando 
	 * o template.
	 */
	private void atualizaBDRelacional(String template, String[] chaves){
		GerenciadorTemplateStatement tSQL = new GerenciadorTemplateStatement();
		String linha = null;		
		try
		{		
			linha = GerenciadorTemplateStatement.preencheTemplate("templatesSQLIntegracao", template, "?", chaves); //$NON-NLS-1$
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}

		String nomeDriver= null;
		try {
			nomeDriver =  ConfiguracaoExportacaoDados.getDescricao("NOME_DRIVER");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

  		String url= null;
		try {
			url =  ConfiguracaoExportacaoDados.getDescricao("URL");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		String login= null;
		try {
			login =  ConfiguracaoExportacaoDados.getDescricao("LOGIN");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		String senha= null;
		try {
			senha =  ConfiguracaoExportacaoDados.getDescricao("PASSWORD");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
			
		try {
			ProcessadorBDRelacional bdRelacional = new ProcessadorBDRelacional(nomeDriver,url,login,senha);	
			bdRelacional.conecta();
			bdRelacional.writeLine(linha);
			bdRelacional.desconecta();
		} catch (Exception e) {
			CSIDebug.println(e);
		}		
		
	}

}
