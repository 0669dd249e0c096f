/*
 * Turns payment-plan data objects into plan objects and applies them to the plan registry. inclui
 * calls monta, which chooses a build path by the data's concrete type, resolves receipt forms,
 * layouts and entrada plans through the injected registries, and adds shared fields, macros and
 * stores. atualiza calls altera, which loads the stored plan by its integer code, applies the
 * version check, then runs atualizaInformacoesComuns and the type-specific updates. Both inclui
 * and atualiza run verificaFaixas before writing. exclui refuses a plan tied to a category,
 * deletes it and removes its key from linked mercadológicos and receipt forms.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the generic maintenance operations for payment plans. The only state is the set of
 * registries handed to the constructors, and no method writes a field, so each call works only on
 * what the registries return.
 */
public class MontaPlanoPagamento implements IntManutencaoDados
{
	/**
	 * Registry of plans: altera and exclui load the target plan from it, and every entrada code is
	 * resolved here and cast to PlanoAVista, so an entrada code that names an à-prazo plan fails
	 * with ClassCastException.
	 */
	private CadastroPlanoPagamento cadastroPlanos;	
	/**
	 * Only consultaLoja uses this; atualizaLojas and montaLojas call consultaLoja for each store
	 * code before adding or removing it, and raise PL70 when it returns false.
	 */
	private IntConsultaLoja interfaceConsultaLoja;

	/**
	 * Resolves receipt-form codes, which arrive as strings and are parsed with Integer.parseInt
	 * before lookup, so a non-numeric code raises NumberFormatException rather than a coded error.
	 */
	private CadastroFormasRecebimento cadastroReceb;

	/**
	 * Resolves the client and store layouts of each comprovante entry by string key; only the
	 * seven-argument constructor sets it, so with the three-argument constructor this field stays
	 * null.
	 */
	private CadastroLayout cadastroLayout;

	/**
	 * Used by montaInformacoesComuns and atualizaConjFuncoes to resolve trimmed function codes;
	 * set only by the seven-argument constructor.
	 */
	private CadastroFuncoes cadastroFuncoes;

	/**
	 * Used to resolve trimmed mercadológico codes for plan accessibility; set only by the
	 * seven-argument constructor.
	 */
	private CadastroMercadologico cadastroMerc;

	/**
	 * Used only by atualizaConjUsuarios; set only by the seven-argument constructor.
	 */
	private CadastroUsuarios cadastroUsuarios;

	/**
	 * Error codes handed to ExcecaoDadoInvalido or related exceptions, each raised where its name
	 * says. This one is raised when the receipt form of a comprovante entry is not found or its
	 * lookup fails.
	 */
	private static final String FORMA_COMPROVANTE_INEXISTENTE = "RE15"; 

	/**
	 * Raised when a non-empty client layout code in a comprovante entry cannot be loaded from
	 * cadastroLayout.
	 */
	private static final String LAYOUT_CLIENTE_INEXISTENTE = "LAY004"; 

	/**
	 * Same as the client case but for the store layout code, which travels in the entry's second
	 * value.
	 */
	private static final String LAYOUT_LOJA_INEXISTENTE = "LAY005"; 


	/**
	 * Raised by monta when the data's code is null, before any build path is chosen.
	 */
	private static final String CODIGO_INVALIDO = "PL11";

	/**
	 * Raised by monta for an à-vista plan whose receipt-form vector is missing.
	 */
	private static final String FORMA_NAO_INFORMADA = "RE01";

	/**
	 * Raised when an à-prazo plan is built without a comprovante vector at all.
	 */
	private static final String FORMA_COMP_INVALIDA = "PL13";

	/**
	 * Raised when a fixed-parcel plan has no parcel vector, and also for a faixa plan with no
	 * faixa vector.
	 */
	private static final String PARC_NULA = "PL20";

	/**
	 * Raised when the parcel vector exists but is empty, since its first element is a constructor
	 * argument.
	 */
	private static final String PARC_NAO_INFORMADA = "PL58";

	/**
	 * Raised by atualizaPlanoAPrazo when an entrada code cannot be loaded from cadastroPlanos.
	 */
	private static final String PLANO_ENTRADA_INEXISTENTE = "PL52";

	/**
	 * Raised by atualizaPlanoAPrazo when an entrada change is flagged but carries no DadoVetor of
	 * plan codes.
	 */
	private static final String PLANO_ENTRADA_NAO_INFORMADO = "PL53";

	/**
	 * Raised when a function code in the accessibility data is not in cadastroFuncoes.
	 */
	private static final String FUNCAO_INEXISTENTE = "FN003";

	/**
	 * Raised when an à-vista receipt-form code is not in cadastroReceb.
	 */
	private static final String FORMA_INEXISTENTE = "RE14";

	/**
	 * Raised when a mercadológico code in the accessibility data is not in cadastroMerc.
	 */
	private static final String MERCADOLOGICO_INEXISTENTE = "MR021";

	/**
	 * Raised by atualizaConjUsuarios when a user code is not in cadastroUsuarios.
	 */
	private static final String USUARIO_INEXISTENTE = "US18";

	/**
	 * Raised when entrada data is present on a build path but its percentage value is null.
	 */
	private static final String PERCENTUAL_ENTRADA_NAO_INFORMADO = "PL56";

	/**
	 * Raised when the interest-type code and description cannot form a Constante.
	 */
	private static final String CONSTANTE_TIPO_JUROS_INVALIDA = "PL57";

	/**
	 * Raised by exclui when the plan is still linked to a plan category, which blocks deletion.
	 */
	private static final String ERRO_INTEG_CAT = "PL35";

	/**
	 * Public code thrown by verificaFaixas when some day from 1 to 31 is left uncovered by the
	 * faixas of a variable-parcel plan.
	 */
	public static final String FAIXAS_INCOMPLETAS = "FAIN03";

	/**
	 * Loads the stored plan whose integer code matches the data, applies every supplied change and
	 * returns it without saving; atualiza does the saving. Shared fields go first, then à-prazo
	 * fields, then charge-type and parcel-type fields, so later steps see the earlier changes. A
	 * missing plan or registry failure from busca propagates as declared.
	 */
	public ObjetoCadastro altera( DadosGerais dadosGerais, boolean checaVersao ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{

		// The cast assumes the caller already checked the type, as atualiza does; any other
		// DadosGerais raises ClassCastException here.
		DadosPlanoPagamento dados 		=(DadosPlanoPagamento) dadosGerais;

		ChaveInteira ch					=new ChaveInteira( dados.getCodigo().getValor() );
		PlanoPagamento plano		=(PlanoPagamento)cadastroPlanos.busca( ch );

		// Proceeds when the version check is off, or when the stored version equals the one in the
		// data. Example: stored version 4 and data version 4 pass; data version 3 ends in
		// ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido, with no field changed.
		if( (checaVersao && plano.getNumeroVersao() == dados.getNumeroVersao() ) || !checaVersao )
		{
			// Shared fields are applied first so the type branches below work on the already
			// updated plan.
			plano = atualizaInformacoesComuns( dados, plano );

			if( dados instanceof DadosPlanoAVista )
			{
				PlanoAVista planoAVista = (PlanoAVista) plano;

				DadosPlanoAVista dadosAVista = (DadosPlanoAVista) dados;

				// Receipt forms are replaced only when a vector was sent; a null vector keeps the
				// forms the plan already has.
				if( dadosAVista.getFormaRecebimento() != null && 
					dadosAVista.getFormaRecebimento().getValor() != null )
				{
					atualizaConjFormasRecebimento( (DadosPlanoAVista)dados, planoAVista );
				}
				plano = ((PlanoPagamento)planoAVista);
			}
			else if( dados instanceof DadosPlanosAPrazo )
			{
				try
				{
					// Updates rates, entrada and comprovante forms, each only when its Dado is
					// flagged as changed.
					plano = atualizaPlanoAPrazo( (DadosPlanosAPrazo)dados, (PlanosAPrazo)plano );
				}
				catch( ExcecaoObjetoJaExistente ex )
				{
					// A duplicate reported while linking entrada plans or comprovantes becomes a
					// data error with the same code.
					throw new ExcecaoDadoInvalido( ex.getCodigo() );
				}

				if( dados instanceof DadosPlanosAPrazoEncargosExternos )
				{
					PlanosAPrazoEncargosExternos planoAPraxoEncExternos = (PlanosAPrazoEncargosExternos) plano;

					DadosPlanosAPrazoEncargosExternos dadosExt = (DadosPlanosAPrazoEncargosExternos) dados;

					try
					{
						// Only the maximum parcel count changes for external-charge plans; an
						// invalid integer keeps its code in the data error.
						planoAPraxoEncExternos.setNumeroMaximoParcelas( dadosExt.getNumeroMaximoParcelas().getValor() );
			
						plano = (PlanoPagamento) planoAPraxoEncExternos;
					}
					catch( ExcecaoInteiroInvalido ex )
					{
						throw new ExcecaoDadoInvalido( ex.getCodigo() );
					}
				}
				else if( dados instanceof DadosPlanosAPrazoEncargosInternos )
				{
					// Internal-charge plans get base, grace, in/out charges, fixed due date, TAC,
					// parcel total, date shift and interest type, each only when flagged.
					plano = atualizaPlanoAPrazoEncargosInternos( (DadosPlanosAPrazoEncargosInternos)dados , (PlanosAPrazoEncargosInternos) plano );
				}

				if( dados instanceof DadosPlanoNumeroParcelasFixas )
				{
					// Every exception in this block, including the coded ExcecaoDadoInvalido
					// thrown inside it, is caught at its end and replaced by an
					// ExcecaoDadoInvalido without a code, so callers of this branch see a generic
					// error.
					try
					{	
						DadosPlanoNumeroParcelasFixas dadosFix = (DadosPlanoNumeroParcelasFixas)dados;
						PlanoNumeroParcelasFixasExtensivel planoParcFixa = null;
						FormasRecebimento forma = null;
						FormaComprovante formaComp = null;
						Layout cliente = null;
						Layout loja = null;
						// The first comprovante entry is read without a size check; an empty
						// vector raises ArrayIndexOutOfBoundsException, which the catch at the end
						// of this block turns into the generic error.
						Vector v = dadosFix.getFormasRecebimentoComprovante().getValor();
		
						DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) v.elementAt( 0 );		
							
						try
						{
							// An empty code leaves forma null, and a failed lookup is ignored, so
							// the comprovante can be built here with no receipt form.
							if( ! d.getCodigo().equals( "" ) )
								forma = (FormasRecebimento) cadastroReceb.busca(new ChaveInteira( Integer.parseInt( d.getCodigo() ) ) ) ;
						}
						catch ( ExcecaoObjetoInexistente e){}
						catch ( ExcecaoErroCAD e){}
					
						try
						{	
							// In a comprovante entry the first value is the client layout code and
							// the second value the store layout code; null or empty means no
							// layout.
							if ( d.getValor() != null && ! d.getValor().equals( "" ) )
							{
								ChaveString chave = new ChaveString( d.getValor() );
						
								cliente = cadastroLayout.busca( chave );
							}
						}
						catch( ExcecaoObjetoInexistente e )
						{
							throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE );
						}
						catch( ExcecaoErroCAD e )
						{
							throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE );
						}

						try
						{
						if ( d.getValor2() != null && ! d.getValor2().equals( "" ) )
							loja = (Layout)cadastroLayout.busca(new ChaveString( d.getValor2() ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{
							throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE );
						}
						catch( ExcecaoErroCAD e )
						{
							throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE );
						}
					
						try
						{
							// Picks the FormaComprovante constructor by which layouts were found:
							// none gives the one-argument form plus an optional store layout,
							// client only the two-argument form, both the three-argument form.
							// Example: client code empty and store code set gives new
							// FormaComprovante(forma) followed by setLayoutLoja(loja).
							if( cliente == null )
							{
								formaComp = new FormaComprovante( forma );
						
								if( loja != null )
									formaComp.setLayoutLoja( loja );
							}
							else
							{
								if( loja == null )
									formaComp = new FormaComprovante( forma, cliente );
								else
									formaComp = new FormaComprovante( forma, cliente, loja );
							}
						}
						catch( ExcecaoLayoutInvalido e )
						{
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
						catch ( ExcecaoFormasRecebimentoInvalida e )
						{
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
	
						// When entrada data is present its percentage is mandatory; the listed
						// plan codes are then each loaded from cadastroPlanos as à-vista plans,
						// the first creating the Entrada and the rest being added to it.
						DadoEntrada dadoEntrada = dadosFix.getPercentualValorAVista();
						Entrada entrada = null;
						if ( dadoEntrada != null )
						{
							CSIBigDecimal val = new CSIBigDecimal( "-1" );
							if ( dadoEntrada.getValor() == null )
								throw new ExcecaoDadoInvalido( PERCENTUAL_ENTRADA_NAO_INFORMADO );
							else
							{ val = dadoEntrada.getValor().getValor();
								DadoVetor dadoVetor = dadoEntrada.getDadoCodigosPlanos();
								if ( dadoVetor != null )
								{
									Vector vetor = dadoVetor.getValor();

									if ( vetor != null && vetor.size() > 0 )
									{
										DadoOpcaoVetorValorString item = null;
										String codPlanoAVista = "";
										PlanoAVista planoAVista = null;
										item = (DadoOpcaoVetorValorString)vetor.elementAt( 0 );
		
										codPlanoAVista = item.getCodigo();

										planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );

										entrada = new Entrada( val, planoAVista );
										for ( int i = 1; i < vetor.size(); i++ )
										{
											item = (DadoOpcaoVetorValorString)vetor.elementAt( i );

											codPlanoAVista = item.getCodigo();

											planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista ) ) );
											entrada.incluiPlanos( planoAVista );
	        							} 
	        						} 
	          					} 
	        				} 
	      				} 
	
						Constante cteTipoJuros =null;
						try
						{
							// Both the code and description of the interest type must be Strings
							// that Constante accepts, otherwise PL57.
							cteTipoJuros = new Constante( (String)dadosFix.getTipoJuros().getCodigo().getValor(), (String)dadosFix.getTipoJuros().getDescricao().getValor() );
						}
						catch( ExcecaoStringInvalido e ){throw new ExcecaoDadoInvalido( CONSTANTE_TIPO_JUROS_INVALIDA ); }

						Vector vp = dadosFix.getParcelas().getValor();
						DadoOpcaoVetorParcela dovp = null;
						// The first parcel is required because it is a constructor argument of
						// PlanoNumeroParcelasFixasExtensivel.
						if( vp.size() > 0 )
							dovp = (DadoOpcaoVetorParcela)vp.elementAt( 0 );
						else
							throw new ExcecaoDadoInvalido( PARC_NAO_INFORMADA );
						
	
						// An extensible plan is updated as it is; a plan that is only
						// PlanoNumeroParcelasFixas gets a fresh extensible plan built from the
						// data, which the following steps fill.
						if( plano!=null && plano instanceof PlanoNumeroParcelasFixasExtensivel )
							planoParcFixa = (PlanoNumeroParcelasFixasExtensivel)plano;
						else if( plano!=null && plano instanceof PlanoNumeroParcelasFixas )
							planoParcFixa =  new PlanoNumeroParcelasFixasExtensivel( dadosFix.getNome().getValor(), dadosFix.getCodigo().getValor(), dadosFix.getValidade().getValor(), formaComp, dadosFix.getBaseCalculoAcrescimo().getValor(), cteTipoJuros, dadosFix.getCarenciaJuros().getValor(), dovp.getValor() );

						// Parcels are replaced: existing parcel keys are removed and every parcel
						// in the data is added again.
						atualizaConjParcelas( dadosFix, planoParcFixa);
						// Macro operations are replaced the same way, clearing all and adding
						// those in the data.
						atualizaConjMacroOperacoes( dadosFix, planoParcFixa );
						// Store codes are applied as a delta: inclusao entries are added and
						// exclusao entries removed, each after a store-existence check.
						atualizaLojas( dadosFix, planoParcFixa );
						
						// Runs the internal-charge update against planoParcFixa, so it also
						// reaches the new extensible plan when one was built above.
						atualizaPlanoAPrazoEncargosInternos( dadosFix, planoParcFixa );
						// Each optional field below is copied only when its Dado is present; a
						// null Dado leaves the plan value as it was.
						if( dadosFix.getVctoVariavel()!=null)
							planoParcFixa.setVctoVariavel( dadosFix.getVctoVariavel().getValor() );
						if( dadosFix.getEntradaIgualParcelas()!=null )
							planoParcFixa.setEntradaIgualParcelas( dadosFix.getEntradaIgualParcelas().getValor() );
						if( dadosFix.getNumeroCiclos()!=null )
							planoParcFixa.setNumeroCiclos( dadosFix.getNumeroCiclos().getValor() );
						if( dadosFix.getModalidadeJuros()!=null )
							planoParcFixa.setModalidadeJuros( dadosFix.getModalidadeJuros().getValor() );
	
						if( dadosFix.getVctoVariavelDiasMax()!=null )
							planoParcFixa.setVctoVariavelDiasMax( (int)dadosFix.getVctoVariavelDiasMax().getValor() );
	
						if( dadosFix.getVctoVariavelDiasMin()!=null )
							planoParcFixa.setVctoVariavelDiasMin( (int)dadosFix.getVctoVariavelDiasMin().getValor() );
					
						if( dadosFix.getVctoVariavelDiasPadrao()!=null )
							planoParcFixa.setVctoVariavelDiasPadrao( (int)dadosFix.getVctoVariavelDiasPadrao().getValor() );

						if( dadosFix.getFator() != null )
							planoParcFixa.setFator( dadosFix.getFator().getValor() );

						// Fixed due dates are reset with null before each entry from the data is
						// added with incluiVencimentoFixo.
						planoParcFixa.setVencimentosFixo(null);
						if( dadosFix.getVctoFixo()!= null && dadosFix.getVctoFixo().getValor()!= null )
						{
							Vector vctoFixo = dadosFix.getVctoFixo().getValor();
							
							for( int i = 0; i < vctoFixo.size(); i++)
							{
								DadoOpcaoVetorVencimentoFixo dadoFix = (DadoOpcaoVetorVencimentoFixo) vctoFixo.elementAt(i);
								planoParcFixa.incluiVencimentoFixo( dadoFix.getValor() );
							}
						}

						// The IOF due-date entries are reset with null in the same way before
						// being rebuilt from the data.
						planoParcFixa.setVencimentosVariavelIOF(null);
						if( dadosFix.getVctoVariavelIOF()!= null && dadosFix.getVctoVariavelIOF().getValor()!= null )
						{
							DadoVetor dadoVetorVariavelIOF = dadosFix.getVctoVariavelIOF();
							if( dadoVetorVariavelIOF!= null && dadoVetorVariavelIOF.getValor() != null && dadoVetorVariavelIOF.getValor().size() > 0)
							{
								try
								{
									Vector vetor = dadoVetorVariavelIOF.getValor();
									for( int posicao = 0; posicao < vetor.size(); posicao++)
									{
										DadoOpcaoVetorStringDuplo item = (DadoOpcaoVetorStringDuplo) vetor.elementAt( posicao );
										// Each IOF entry carries the grace days as its first value
										// and the IOF rate as its second; values "30" and "0.38"
										// give ChaveInteira(30) and CSIBigDecimal("0.38"). Any
										// parse or insertion failure in the loop becomes the
										// single IOF error.
										ChaveInteira carencia = new ChaveInteira( Integer.parseInt( item.getValor() ) );
										CSIBigDecimal IOF = new CSIBigDecimal( item.getValor2() );
										VencimentoVariavelIOF vencVarIOF = new VencimentoVariavelIOF( carencia, IOF );
										planoParcFixa.incluiVencimentoIOF( vencVarIOF );
									}
								}
								catch( Exception e )
								{
									throw new ExcecaoDadoInvalido("INFORMACAOES IOF INVALIDAS");
								}
							}
						}

					}
					catch( Exception e )
					{
						// The original exception is only logged; the caller gets an
						// ExcecaoDadoInvalido with no code.
						CSIDebug.println( e );
						throw new ExcecaoDadoInvalido(); 
					}
				}
				else if( dados instanceof DadosPlanoNumeroParcelasVariaveis )
				{
					PlanoNumeroParcelasVariaveis planoParcVar = (PlanoNumeroParcelasVariaveis) plano;
					DadosPlanoNumeroParcelasVariaveis dadosVar = (DadosPlanoNumeroParcelasVariaveis) dados;
					
					// Max and min parcel counts are set only when present; a value the plan
					// rejects is dropped without raising, and the plan keeps what it had.
					if( dadosVar.getNumeroMaxParcelas()!=null)
					{
						try{
							planoParcVar.setNumeroMaxParcelas( dadosVar.getNumeroMaxParcelas().getValor() );
						}
						catch( ExcecaoNumMaxInvalido ex ){}
					}

					if( dadosVar.getNumeroMinParcelas()!=null)
					{
						try{		
							planoParcVar.setNumeroMinParcelas( dadosVar.getNumeroMinParcelas().getValor() );
						}
						catch( ExcecaoNumMinInvalido ex ){}
					}

					// Fixed-value and total-charge settings are copied when present.
					if( dadosVar.getValoresFixos()!=null )
						planoParcVar.setValoresFixos( dadosVar.getValoresFixos().getValor() );

					if( dadosVar.getTotalEncargos()!=null )
						planoParcVar.setTotalEncargos( dadosVar.getTotalEncargos().getValor() );

					// Replaces the day faixas; each must have an end day not before its start day
					// or FAIN02 is raised.
					atualizaConjFaixas( dadosVar, planoParcVar );

					plano = ( PlanoPagamento )planoParcVar;
				}
				else
				{
					// Any other à-prazo data is treated as fixed-parcel-by-faixa; a data or plan
					// of another type raises ClassCastException here.
					PlanoNumeroParcelasFixasPorFaixa planNumPArcFixFaixa = (PlanoNumeroParcelasFixasPorFaixa) plano;

					DadosPlanoNumeroParcelasFixasPorFaixa dadosFaixa = (DadosPlanoNumeroParcelasFixasPorFaixa) dados;

					// Parcel count and the first-parcel-on-day-zero flag are copied when present,
					// then the factor faixas are replaced.
					if( dadosFaixa.getQtdeParcelas()!=null )
						planNumPArcFixFaixa.setQtdParcelas( dadosFaixa.getQtdeParcelas().getValor() );
					
					if( dadosFaixa.getPrimeiraParcelaDiaZero()!=null )
						planNumPArcFixFaixa.setPrimeiraParcelaDiaZero( dadosFaixa.getPrimeiraParcelaDiaZero().getValor() );
					
					atualizaConjFaixas( dadosFaixa, planNumPArcFixFaixa );
					plano = ( PlanoNumeroParcelasFixasPorFaixa )planNumPArcFixFaixa;
				}
			}
		}
		else
			throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
		
		// Returns the changed plan; nothing is written until atualiza passes it to cadastroPlanos.
		return plano;
	}

	/**
	 * Checks the data type, applies the changes through altera, validates the day faixas and only
	 * then writes the plan with cadastroPlanos.atualiza, so a plan with bad faixas never reaches
	 * the registry.
	 */
	public void atualiza( DadosGerais dadosGerais, boolean checaVersao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if( !(dadosGerais instanceof DadosPlanoPagamento) )
			throw new ExcecaoDadoInvalido();
		
		PlanoPagamento plano=(PlanoPagamento)altera( dadosGerais, checaVersao );
		try{
			// verificaFaixas reports bad faixas by throwing ExcecaoFaixasIncompletas, which is
			// wrapped into ExcecaoDadoInvalido for the caller.
			if(!verificaFaixas( plano ))
				throw new ExcecaoFaixasIncompletas();
			cadastroPlanos.atualiza( plano ) ;
		}catch( ExcecaoFaixasIncompletas e){
			throw new ExcecaoDadoInvalido( e );
		}
	}

	/**
	 * Applies the fields shared by every plan type when present, replaces the weekday and
	 * day-of-month sets and the macro operations when their vectors are sent, and refreshes
	 * accessibility. Validation exceptions from the plan setters become ExcecaoDadoInvalido with
	 * the same code.
	 */
	private PlanoPagamento atualizaInformacoesComuns( DadosPlanoPagamento dados, PlanoPagamento plano )throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		try
		{
			// A null name leaves the current name; a name the plan rejects is reported with its
			// own code.
			if ( dados.getNome() != null && dados.getNome().getValor() != null )
			{	
				try	
				{	plano.setNome( dados.getNome().getValor() );	}
				catch ( ExcecaoNomeInvalido e )	
				{	throw new ExcecaoDadoInvalido( e.getCodigo() );	}
			}
			// The validity start date is mandatory on every update even though this method does
			// not copy it; a missing one raises PL60.
			if( dados.getDataInicioValidade() == null || dados.getDataInicioValidade().getValor() == null )
			{
				throw new ExcecaoDadoInvalido( "PL60", null, "Data de início de validade não informada." );
			}
			if( dados.getValidade() != null )
				plano.setValidade( dados.getValidade().getValor() );

			// Stores are applied as a delta from each entry's operation type, not replaced
			// wholesale.
			atualizaLojas( dados, plano );
	
			if( dados.getDesconto() != null )
				plano.setDesconto( dados.getDesconto().getValor() );
	
			if( dados.getEncargo() != null )
				plano.setEncargo( dados.getEncargo().getValor() );
	
			if( dados.getHabilitado() != null )	
				plano.setHabilitado( dados.getHabilitado().getValor() );
	
			if( dados.getPeso() != null )	
				plano.setPeso( dados.getPeso().getValor() );
	
			if( dados.getTipoDesconto() != null )
				plano.setTipoDesconto( dados.getTipoDesconto().getValor() );
	
			if( dados.getTipoEncargo() != null )
				plano.setTipoEncargo( dados.getTipoEncargo().getValor() );
	
			try
			{
				if( dados.getDataUltimaAlteracao() != null )
					plano.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
			}
			catch( ExcecaoDataInvalida e )	{ throw new ExcecaoDadoInvalido( e ); }
	
			// The new max and min are compared with the stored ones and the signs of the deltas
			// decide the order of the two setters; a zero delta, which is also the result when the
			// data omits the value, skips that setter.
			CSIBigDecimal valMax = new CSIBigDecimal( "0" );
			CSIBigDecimal valMin = new CSIBigDecimal( "0" );

			CSIBigDecimal alteraMax = new CSIBigDecimal( "0" );
			CSIBigDecimal alteraMin = new CSIBigDecimal( "0" );

			if( dados.getValorMaximoUtilizacao() != null )	
			{
				CSIBigDecimal valMaxAtual = plano.getValorMaximoUtilizacao();
				valMax = dados.getValorMaximoUtilizacao().getValor();
				alteraMax = valMax.subtract( valMaxAtual );				
			}
	
			if( dados.getValorMinimoUtilizacao() != null )
			{
				CSIBigDecimal valMinAtual = plano.getValorMinimoUtilizacao();
				valMin = dados.getValorMinimoUtilizacao().getValor();
				alteraMin = valMin.subtract( valMinAtual );
			}

			// When the maximum rises it is set before the minimum, otherwise the minimum is set
			// first. Example: stored 10..100 and new 150..200 give delta max +100, so max becomes
			// 200 before min becomes 150; stored 10..100 and new 1..5 give delta max -95, so min
			// becomes 1 before max becomes 5. For a valid pair min never passes max between the
			// two calls.
			if( alteraMax.greater( CSIBigDecimal.getZero() ) )
			{
				plano.setValorMaximoUtilizacao( valMax );
				if( !alteraMin.equals( CSIBigDecimal.getZero() ) )
					plano.setValorMinimoUtilizacao( valMin );
			}
			else
			{
				if( !alteraMin.equals( CSIBigDecimal.getZero() ) )
					plano.setValorMinimoUtilizacao( valMin );
				if( !alteraMax.equals( CSIBigDecimal.getZero() ) )
					plano.setValorMaximoUtilizacao( valMax );
			}
	
			if( dados.getDiasValidos() != null && dados.getDiasValidos().getValor()!= null )
			{
				Vector v = dados.getDiasValidos().getValor();
				// Every current weekday is deleted; the enumeration is fetched again after each
				// delete so the loop never reads a collection it just changed, and it stops when
				// the set is empty. The data's weekdays are then added, so the plan ends with
				// exactly those sent.
				for( Enumeration enumSemana = plano.getDiasValidos().elementos(); enumSemana.hasMoreElements(); enumSemana = plano.getDiasValidos().elementos() )
				{
					DiaDaSemana diaSemana = (DiaDaSemana)enumSemana.nextElement();
					plano.deletaDiaDaSemana( (ChaveInteira)diaSemana.getChave() );
				}
				
				for( int i = 0; i < v.size(); i++ )
				{
					DadoOpcaoVetorDiaDaSemana dov =(DadoOpcaoVetorDiaDaSemana) v.elementAt( i );
					plano.incluiDiaDaSemana( dov.getValor() );
				}
			}
		
			if( dados.getIntervalosDiasMesValido() != null && dados.getIntervalosDiasMesValido().getValor()!= null )
			{
				Vector v = dados.getIntervalosDiasMesValido().getValor();

				// Day-of-month intervals are replaced the same way: delete until empty, re-reading
				// the enumeration after each delete, then add those from the data.
				for( Enumeration enumInt = plano.getIntervalosDiasMesValido().elementos(); enumInt.hasMoreElements() ; enumInt = plano.getIntervalosDiasMesValido().elementos() )
				{
					IntervaloDias intDias = (IntervaloDias) enumInt.nextElement();
					plano.deletaIntervalosDias( (ChaveString)intDias.getChave() );
				}

				for( int i = 0; i < v.size(); i++ )
				{
					DadoOpcaoVetorIntervaloDias dov =(DadoOpcaoVetorIntervaloDias) v.elementAt( i );
					plano.incluiIntervalosDias( dov.getValor() );
				}
			}
		
			// Macros are replaced only when a vector is sent; a null vector keeps the current
			// ones.
			if( dados.getMacroOperacoes()!=null && dados.getMacroOperacoes().getValor()!=null )
				atualizaConjMacroOperacoes( dados, plano );

			DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();
			
			// Without accessibility data nothing about mercadológicos, functions or users changes.
			// With it, each "all" flag is copied when present and each set is replaced only when
			// its own vector is present.
			if( dadoAcesso != null )
			{
				if( dadoAcesso.getTodosMercadologicos() != null )
					plano.getAcessibilidade().setTodosMercadologicos( dadoAcesso.getTodosMercadologicos().getValor() );

				atualizaConjMercadologicos( dados, plano );

				if( dadoAcesso.getTodosProdutos() != null )
					plano.getAcessibilidade().setTodosProdutos( dadoAcesso.getTodosProdutos().getValor() );
				if( dadoAcesso.getTodasFuncoes() != null )
					plano.getAcessibilidade().setTodasFuncoes( dadoAcesso.getTodasFuncoes().getValor() );

				atualizaConjFuncoes( dados, plano );

				if( dadoAcesso.getTodosUsuarios() != null )
					plano.getAcessibilidade().setTodosUsuarios( dadoAcesso.getTodosUsuarios().getValor() );

				atualizaConjUsuarios( dados, plano );
			}
		
		
			return plano;
		}
		catch( ExcecaoTipoDescontoInvalido e )
		{	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoTipoEncargoInvalido e )
		{	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoValorMaximoInvalido e )
		{	throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoValorMinimoInvalido e )
		{	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoObjetoJaExistente e )
		{	throw new ExcecaoDadoInvalido( e.getCodigo() ); }		
	}

	/**
	 * Applies the à-prazo fields guarded by each Dado's getAltera flag: yearly and monthly rates,
	 * the entrada (percentage plus linked à-vista plans) and the comprovante receipt forms. A
	 * duplicate raised while including a later comprovante propagates to altera as
	 * ExcecaoObjetoJaExistente.
	 */
	private PlanosAPrazo atualizaPlanoAPrazo( DadosPlanosAPrazo dados, PlanosAPrazo plano ) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if( dados.getTaxaJurosAno() != null && dados.getTaxaJurosAno().getAltera() )
			plano.setTaxaJurosAno( dados.getTaxaJurosAno().getValor() );

		if( dados.getTaxaJurosMes() != null && dados.getTaxaJurosMes().getAltera() )
		{
			plano.setTaxaJurosMes( dados.getTaxaJurosMes().getValor() );
		}

		if ( dados.getPercentualValorAVista() != null && dados.getPercentualValorAVista().getAltera() )
		{
			DadoEntrada dadoEntrada = dados.getPercentualValorAVista();
			// The percentage defaults to zero when the entrada value is null, unlike the build
			// paths in monta, which reject it.
			CSIBigDecimal val = new CSIBigDecimal( "0" );

			if ( dadoEntrada.getValor() != null )
				val = dadoEntrada.getValor().getValor();
			Vector vetor = null;

			// A changed entrada must carry its DadoVetor of plan codes; only a null DadoVetor is
			// rejected, while a null or empty vector inside it is allowed.
			if ( dadoEntrada.getDadoCodigosPlanos() == null )
				throw new ExcecaoDadoInvalido( PLANO_ENTRADA_NAO_INFORMADO );
			else
				vetor = dadoEntrada.getDadoCodigosPlanos().getValor();

			Entrada entrada = plano.getPercentualValorAVista();

			boolean entradaNula = false;
			// An existing Entrada keeps its object and gets the new percentage; without one,
			// entradaNula marks that the first code must create it.
			if ( entrada != null )
			{
				try
				{
					entrada.setPercentualMinimo( val );
				}
				catch( ExcecaoCSIBigDecimalInvalido ex )
				{ throw new ExcecaoDadoInvalido( ex.getCodigo() ); }
				
			} 
			else entradaNula = true;

			// When plan codes are sent, the linked plans are replaced; an empty vector leaves
			// existing links, and with no existing Entrada the plan is left without one.
			if ( vetor != null && vetor.size() > 0 )
			{
				DadoOpcaoVetorValorString d = null;
				if( entradaNula == false )
				{
					// Keys of the linked plans are collected first and deleted in a second loop,
					// so the enumeration is not read while the collection changes; deletion
					// failures are only printed.
					Enumeration enumPlanosEntrada = entrada.consultaPlanos();
					Vector vetorChaves = new Vector();
					while( enumPlanosEntrada.hasMoreElements() )
					{
						PlanoAVista planoEntrada = (PlanoAVista)enumPlanosEntrada.nextElement();
						vetorChaves.add( planoEntrada.getChaveString() );
					}
					
					for( int i = 0; i < vetorChaves.size(); i++ )
					{
						try{
							entrada.deletaPlanos( (String)vetorChaves.get( i ) );
						}
						catch( Exception e ) { e.printStackTrace(); }
					}
								
				}

				// Each code is trimmed, parsed and loaded, and the plan it names is linked; the
				// first one creates the Entrada when none existed. Example: codes "3" and " 7" on
				// a plan with no Entrada create Entrada(val, plan 3) and then add plan 7.
				for( int i = 0; i < vetor.size(); i++ )
				{
					d = (DadoOpcaoVetorValorString)vetor.elementAt( i );

					String codigoEntrada = d.getCodigo();
					ChaveInteira chaveEntrada = new ChaveInteira( Integer.parseInt( codigoEntrada.trim() ) );
					try
					{
						PlanoAVista planoAVista = (PlanoAVista)cadastroPlanos.busca( chaveEntrada );
						if ( entradaNula )
						{
							entrada = new Entrada( val, planoAVista );
							entradaNula = false;
						} 
						else
							entrada.incluiPlanos( planoAVista );
					} 
					catch( ExcecaoObjetoInexistente e )
					{ throw new ExcecaoDadoInvalido( PLANO_ENTRADA_INEXISTENTE ); }
					catch( ExcecaoErroCAD e )
					{ throw new ExcecaoDadoInvalido( PLANO_ENTRADA_INEXISTENTE ); }
					catch( ExcecaoCSIBigDecimalInvalido e )
					{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
					catch( ExcecaoPlanoPagamentoInvalido e )
					{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
					catch( ExcecaoObjetoJaExistente e )
					{ CSIDebug.println( "MontaPlanoPagamento::\tatualizaPlanoAPrazo:: Indica que o plano jah estah associado a entrada.", 2 ); }
					
				}
			}
			// The result, null when no Entrada existed and no code was sent, replaces the plan's
			// entrada.
			plano.setPercentualValorAVista(entrada);
		} 

		// When flagged, comprovante forms are rebuilt: the plan's forms are removed, the first
		// entry is resolved and left alone in the collection, and the remaining entries are then
		// included or updated. Entries whose operation is neither inclusao nor alteracao are
		// skipped, so they are not added back.
		if( dados.getFormasRecebimentoComprovante()!=null && dados.getFormasRecebimentoComprovante().getAltera() )
		{
			plano.removeFormasRecebimento();

			Vector v =  dados.getFormasRecebimentoComprovante().getValor();
			FormasRecebimento forma = null;	
			Layout cliente = null;
			Layout loja = null;
			
			// Unlike the fixed-parcel paths, a failed receipt-form lookup for the first entry here
			// is an error (RE15), not a null form.
			DadoOpcaoVetorStringDuplo dovsd = (DadoOpcaoVetorStringDuplo)v.elementAt( 0 );
			if( dovsd.getTipoOperacao().equals( "inclusao" ) || dovsd.getTipoOperacao().equals( "alteracao" ) )
			{
				try{

					try
					{
						forma = (FormasRecebimento) cadastroReceb.busca(new ChaveInteira( Integer.parseInt( dovsd.getCodigo() ) ) );
					}
					catch( ExcecaoObjetoInexistente e )
					{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
					catch( ExcecaoErroCAD e )
					{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
					
					try
					{
						if( dovsd.getValor() != null && ! dovsd.getValor().equals( "" ) )
							cliente = (Layout)cadastroLayout.busca( new ChaveString( dovsd.getValor() ) );
					}
					catch( ExcecaoObjetoInexistente e )
					{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
					catch( ExcecaoErroCAD e )
					{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }

					try
					{
						if( dovsd.getValor2() != null && ! dovsd.getValor2().equals( "" ) )
							loja = (Layout)cadastroLayout.busca( new ChaveString( dovsd.getValor2() ) );
					}
					catch( ExcecaoObjetoInexistente e )
					{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
					catch( ExcecaoErroCAD e )
					{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }

					FormaComprovante formaComp;
					try
					{
						if( cliente == null )
						{
							formaComp = new FormaComprovante( forma );
							
							if( loja != null )
								formaComp.setLayoutLoja( loja );
						}
						else
						{
							if( loja == null )
								formaComp = new FormaComprovante( forma, cliente );
							else
								formaComp = new FormaComprovante( forma, cliente, loja );
						}
					}
					catch( ExcecaoLayoutInvalido e )
					{	throw new ExcecaoDadoInvalido(e.getCodigo());
					}
					catch ( ExcecaoFormasRecebimentoInvalida e )
					{
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}

					// Presence is tested by busca throwing ExcecaoObjetoInexistente: an absent
					// comprovante is included, a present one updated.
					boolean formaExiste = false;
					try{
						FormaComprovante fc = plano.getFormasDeRecebimento().busca(new ChaveString(formaComp.getChaveString()));
						if (fc != null)
							formaExiste = true;
					}
					catch( ExcecaoObjetoInexistente e )
					{	
						try{
							plano.incluiFormaRecebimento( formaComp );
						}
						catch( ExcecaoObjetoJaExistente eee ){
							CSIDebug.println(eee);
						}
					}

					if( formaExiste == true )
					{	try
						{
							plano.atualizaFormaRecebimento( formaComp );
						}
						catch( ExcecaoObjetoInexistente e )
						{ CSIDebug.println( "MontaPlanoPagamento:: atualizaPlanoAPrazo:: Vai atualizar forma -> ExcecaoObjetoInexistente", 2 ); }
						catch( ExcecaoObjetoJaExistente e )
						{ CSIDebug.println( "MontaPlanoPagamento:: atualizaPlanoAPrazo:: Vai atualizar forma -> ExcecaoObjetoJaExistente", 2 ); }
					}
					// The collection is then emptied and holds only this first comprovante,
					// whatever the include or update above did.
					plano.getFormasDeRecebimento().limpa();
					plano.getFormasDeRecebimento().inclui(formaComp);
				}
				catch( ExcecaoFormaComprovanteInvalido ex ){}
			}
			// Each remaining entry resets both layouts so values from the previous entry do not
			// carry over, then follows the same include-or-update rule.
			for ( int i = 1; i < v.size(); i++ )
			{
				cliente = null;
				loja = null;
				DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) v.elementAt( i );
				if( d.getTipoOperacao().equals( "inclusao" ) || d.getTipoOperacao().equals( "alteracao" ) )
				{
					try
					{
						try
						{
							forma = (FormasRecebimento) cadastroReceb.busca(new ChaveInteira( Integer.parseInt( d.getCodigo() ) ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
						catch( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
						try
						{
							if( d.getValor() != null && ! d.getValor().equals( "" ) )
								cliente = (Layout)cadastroLayout.busca( new ChaveString( d.getValor() ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
						catch( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
						try
						{
							if( d.getValor2() != null && ! d.getValor2().equals( "" ) )
								loja = (Layout)cadastroLayout.busca( new ChaveString( d.getValor2() ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
						catch( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
						FormaComprovante formaComp;
						try
						{
							if( cliente == null )
							{
								formaComp = new FormaComprovante( forma );
							
								if( loja != null )
									formaComp.setLayoutLoja( loja );
							}
							else
							{
								if( loja == null )
									formaComp = new FormaComprovante( forma, cliente );
								else
									formaComp = new FormaComprovante( forma, cliente, loja );
							}
						}
						catch( ExcecaoLayoutInvalido e )
						{	throw new ExcecaoDadoInvalido(e.getCodigo());
						}
						catch ( ExcecaoFormasRecebimentoInvalida e )
						{
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
						boolean formaExiste = false;
						try
						{
							FormaComprovante fc = plano.getFormasDeRecebimento().busca( (Chave)formaComp.getChave() );
							if( fc  != null )
								formaExiste = true;
						}
						catch( ExcecaoObjetoInexistente e )
						{
							// A duplicate raised here is not caught and leaves through the
							// method's ExcecaoObjetoJaExistente.
							plano.incluiFormaRecebimento( formaComp );
						}
						if( formaExiste == true )
						{
							try	{ plano.atualizaFormaRecebimento( formaComp ); }
							catch( ExcecaoObjetoInexistente e ){}
							catch( ExcecaoObjetoJaExistente e ){}
						}
					}
					catch( ExcecaoFormaComprovanteInvalido ex ){}
				}
			}
		}
		return plano;
	}

	/**
	 * Copies each internal-charge field whose Dado is flagged as changed. Every Dado is read
	 * without a null check, so the data must carry all of them, changed or not. Interest-type
	 * errors are printed and ignored, keeping the previous type; base and grace errors become
	 * ExcecaoDadoInvalido with their code.
	 */
	private PlanosAPrazoEncargosInternos atualizaPlanoAPrazoEncargosInternos( DadosPlanosAPrazoEncargosInternos dadosPlano, PlanosAPrazoEncargosInternos plano ) throws ExcecaoDadoInvalido
	{
		try
		{
			if( dadosPlano.getBaseCalculoAcrescimo().getAltera() )
				plano.setBaseCalculoAcrescimo( dadosPlano.getBaseCalculoAcrescimo().getValor() );
	
			if( dadosPlano.getCarenciaJuros().getAltera() )
				plano.setCarenciaJuros( dadosPlano.getCarenciaJuros().getValor() );
	
			if( dadosPlano.getEncargosDentroFora().getAltera() )
				plano.setEncargosDentroFora( dadosPlano.getEncargosDentroFora().getValor() );
	
			if( dadosPlano.getDataVencimentoFixo().getAltera() )
				plano.setDataVencimentoFixo( dadosPlano.getDataVencimentoFixo().getValor() );
	
			if( dadosPlano.getTac().getAltera() )
				plano.setTac( dadosPlano.getTac().getValor() );
	
			if( dadosPlano.getTotalParcelas().getAltera() )
				plano.setTotalParcelas( dadosPlano.getTotalParcelas().getValor() );

			if( dadosPlano.getAdiaData().getAltera() )
				plano.setAdiaData( dadosPlano.getAdiaData().getValor() );	
				
			// Only the code's flag decides; the description is read alongside it to build the
			// Constante.
			if( dadosPlano.getTipoJuros().getCodigo().getAltera() )
			{				
				try
				{
					String cod = dadosPlano.getTipoJuros().getCodigo().getValor();
					String desc = dadosPlano.getTipoJuros().getDescricao().getValor();
					Constante c = new Constante(cod,desc);
					plano.setTipoJuros(c);
				}
				catch( ExcecaoStringInvalido e )
				{	System.out.println( e );
					e.printStackTrace();
				}
				catch( ExcecaoTipoJurosInvalido e )
				{	System.out.println( e );
					e.printStackTrace();
				}
			}
			
				// Returns the same plan object it received.
				return plano;
		}
		catch( ExcecaoBaseCalculoInvalida e )
		{	throw new ExcecaoDadoInvalido(e.getCodigo());
		}
		catch( ExcecaoCarenciaInvalida e )
		{	throw new ExcecaoDadoInvalido(e.getCodigo());
		}
	}

	/**
	 * Answers whether a plan with the data's integer code exists in cadastroPlanos; non-plan data
	 * raises ExcecaoDadoInvalido.
	 */
	public boolean consulta( DadosGerais dado ) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{

		if( !(dado instanceof DadosPlanoPagamento) )
			throw new ExcecaoDadoInvalido();


		ChaveInteira chavePlano = (ChaveInteira)getChave( dado );
		
		return cadastroPlanos.consulta( chavePlano );
		
	}

	/**
	 * Deletes a plan and then removes the back-links other objects keep to it: mercadológicos,
	 * receipt forms of à-vista plans, and the forms inside comprovantes of à-prazo plans. The plan
	 * is loaded before deletion so its links can still be walked afterwards.
	 */
	public void exclui( DadosGerais dado ) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		
		Enumeration enumer = null;
		
		if ( !( dado instanceof DadosPlanoPagamento ) )
			throw new ExcecaoDadoInvalido();


		ChaveInteira chavePlano = (ChaveInteira)getChave( dado );
		PlanoPagamento plano = (PlanoPagamento)cadastroPlanos.busca( chavePlano );

		// A plan still attached to a plan category cannot be removed; the check comes before any
		// change, so a refused delete leaves everything as it was.
		if ( plano.getLinkCategoriaPlanoPagamento() != null )
			throw new ExcecaoIntegridadeReferencial( ERRO_INTEG_CAT );

		// The registry delete comes first; the loops below then drop the plan's key from each
		// linked object.
		cadastroPlanos.exclui( chavePlano );

		enumer = plano.getAcessibilidade().consultaMercadologicos();
		while( enumer.hasMoreElements() )
		{
			Mercadologico merc = ((AcessoMercadologico)enumer.nextElement() ).getMercadologico();
			// Each mercadológico keeps its own link set keyed by plan key.
			merc.getLinkPlanoPagamento().deleta( plano.getChave() );		
		}			
		// An à-vista plan also appears in the à-vista plan set of each of its receipt forms.
		if( plano instanceof PlanoAVista )
		{
			PlanoAVista planoAVista = (PlanoAVista)plano;
			enumer = planoAVista.getFormaRecebimento().elementos();
		
			while( enumer.hasMoreElements() )
			{
				FormasRecebimento forma = (FormasRecebimento)enumer.nextElement();
				forma.getPlanosAVista().deleta( planoAVista.getChave() );
			}
		}

		// An à-prazo plan is linked from the receipt form inside each of its comprovantes.
		if( plano instanceof PlanosAPrazo )
		{
			PlanosAPrazo planoAPrazo = (PlanosAPrazo)plano;
			enumer = planoAPrazo.getFormasDeRecebimento().elementos();
		
			while( enumer.hasMoreElements() )
			{
				FormaComprovante forma = (FormaComprovante) enumer.nextElement();
				forma.getForma().getPlanosAPrazo().deleta( planoAPrazo.getChave() );
			}
		}
	}
	
	/**
	 * Both branches build the same ChaveInteira from the data's integer code; non-plan data raises
	 * ExcecaoDadoInvalido.
	 */
	public Chave getChave( DadosGerais dado ) throws ExcecaoDadoInvalido
	{
		Chave retorno;
		if( !(dado instanceof DadosPlanoPagamento) )
			throw new ExcecaoDadoInvalido();
		
		if( dado instanceof DadosPlanoNumeroParcelasFixas )
			retorno = new ChaveInteira( ((DadosPlanoNumeroParcelasFixas)dado).getCodigo().getValor() );	
		else
			retorno = new ChaveInteira( ((DadosPlanoPagamento)dado).getCodigo().getValor() );	
		
		return retorno;
	}

	/**
	 * Builds the plan with monta, stamps the last-change date again, validates day faixas, then
	 * inserts it with cadastroPlanos.inclui; a plan already in the registry surfaces as
	 * ExcecaoObjetoJaExistente.
	 */
	public void inclui( DadosGerais dado ) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		PlanoPagamento plano;
		
		if( !(dado instanceof DadosPlanoPagamento) )
				throw new ExcecaoDadoInvalido();
		try
		{
			plano = (PlanoPagamento) monta ( dado );
	
			try
			{
				// A date the plan rejects is wrapped into ExcecaoDadoInvalido.
				if( dado.getDataUltimaAlteracao() != null )
					plano.setDataUltimaAlteracao( dado.getDataUltimaAlteracao().getValor() );			
			}
			catch( ExcecaoDataInvalida e )	
			{ throw new ExcecaoDadoInvalido( e ); }
	
			// Validation runs before the insert so a plan with bad faixas is never stored.
			if(!verificaFaixas( plano ))
				throw new ExcecaoFaixasIncompletas();
			cadastroPlanos.inclui( plano );
		}catch( ExcecaoFaixasIncompletas e ){
			throw new ExcecaoDadoInvalido( e );		
		}
	}

	/**
	 * Builds a fixed-parcel extensible plan in a fixed order: first comprovante, interest type and
	 * first parcel go to the constructor; then due-date settings, IOF table, further comprovantes,
	 * entrada, date shift, remaining parcels, shared fields, à-prazo rates, charge fields, macros
	 * and stores. Any exception not named in the specific catches, including a coded
	 * ExcecaoDadoInvalido thrown inside, ends as a codeless ExcecaoDadoInvalido.
	 */
	private PlanoNumeroParcelasFixasExtensivel montaInformacoesPlanoParcFixaExtensivel( DadosPlanoNumeroParcelasFixas dadosFix ) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		try
		{	
			// Both vectors are required here because their first elements feed the constructor
			// below.
			if ( dadosFix.getFormasRecebimentoComprovante() == null )
				throw new ExcecaoDadoInvalido( FORMA_COMP_INVALIDA );	

			if( dadosFix.getParcelas() == null )
			{
				throw new ExcecaoDadoInvalido( PARC_NULA );
			}
			
			FormasRecebimento forma = null;
			FormaComprovante formaComp = null;
			Layout cliente = null;
			Layout loja = null;
			Vector v = dadosFix.getFormasRecebimentoComprovante().getValor();

			DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) v.elementAt( 0 );

			try
			{
				// For the first entry an empty code or a failed lookup leaves forma null, so the
				// plan can start with a comprovante that has no receipt form.
				if( ! d.getCodigo().equals( "" ) )
					forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( d.getCodigo() ) ) ) ;
			}
			catch ( ExcecaoObjetoInexistente e ){}
			catch ( ExcecaoErroCAD e ) {}
		
			try
			{
				if ( d.getValor() != null && ! d.getValor().equals( "" ) )
				{
					
					System.out.println( "MontaPlanoPagamento -> monta -> codigo do layout de cliente=[" + d.getCodigo() + "]" );
					ChaveString chave = new ChaveString( d.getValor() );
			
					cliente = cadastroLayout.busca( chave );
				}
			}
			catch( ExcecaoObjetoInexistente e )
			{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
			catch( ExcecaoErroCAD e )
			{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }

			try
			{if ( d.getValor2() != null && ! d.getValor2().equals( "" ) )
			loja = (Layout)cadastroLayout.busca(new ChaveString( d.getValor2() ) );
			}
			catch( ExcecaoObjetoInexistente e )
			{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
			catch( ExcecaoErroCAD e )
			{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
			
			try{
				
				if( cliente == null )
				{
					formaComp = new FormaComprovante( forma );
			
					if( loja != null )
						formaComp.setLayoutLoja( loja );
				}
				else
				{
					if( loja == null )
						formaComp = new FormaComprovante( forma, cliente );
					else
						formaComp = new FormaComprovante( forma, cliente, loja );
				}
			} catch( ExcecaoLayoutInvalido e ){	throw new ExcecaoDadoInvalido(e.getCodigo());}
			catch ( ExcecaoFormasRecebimentoInvalida e ){
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}

			DadoEntrada dadoEntrada = dadosFix.getPercentualValorAVista();
			Entrada entrada = null;			
			if ( dadoEntrada != null )
			{
				// With entrada data present the percentage is required, and each listed code must
				// name an à-vista plan in cadastroPlanos; the first creates the Entrada, the rest
				// are added.
				CSIBigDecimal val = new CSIBigDecimal( "-1" );
				if ( dadoEntrada.getValor() == null )
					throw new ExcecaoDadoInvalido( PERCENTUAL_ENTRADA_NAO_INFORMADO );
				else
				{	val = dadoEntrada.getValor().getValor();
					DadoVetor dadoVetor = dadoEntrada.getDadoCodigosPlanos();
					if ( dadoVetor != null )
					{
						Vector vetor = dadoVetor.getValor();
						if ( vetor != null && vetor.size() > 0 )
						{	DadoOpcaoVetorValorString item = null;
							String codPlanoAVista = "";
							PlanoAVista planoAVista = null;
							item = (DadoOpcaoVetorValorString)vetor.elementAt( 0 );
							codPlanoAVista = item.getCodigo();
							planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );
							entrada = new Entrada( val, planoAVista );
							
							for ( int i = 1; i < vetor.size(); i++ )
							{
								item = (DadoOpcaoVetorValorString)vetor.elementAt( i );
								codPlanoAVista = item.getCodigo();
								planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista ) ) );
								entrada.incluiPlanos( planoAVista );
							}
						}
					}
				}
			}
			Constante cteTipoJuros =null;
			try
			{	cteTipoJuros = new Constante( (String)dadosFix.getTipoJuros().getCodigo().getValor(), (String)dadosFix.getTipoJuros().getDescricao().getValor() );
			}
			catch( ExcecaoStringInvalido e )
			{	throw new ExcecaoDadoInvalido( CONSTANTE_TIPO_JUROS_INVALIDA );
			}
			
			Vector vp = dadosFix.getParcelas().getValor();
			DadoOpcaoVetorParcela dovp = null;
			// At least one parcel is required; it becomes the constructor's parcel and the rest
			// are added further down.
			if( vp.size() > 0 )
				dovp = (DadoOpcaoVetorParcela)vp.elementAt( 0 );
			else
				throw new ExcecaoDadoInvalido( PARC_NAO_INFORMADA );
			
			PlanoNumeroParcelasFixasExtensivel plano =
			new PlanoNumeroParcelasFixasExtensivel( dadosFix.getNome().getValor(), dadosFix.getCodigo().getValor(), 
			dadosFix.getValidade().getValor(), 
			formaComp, dadosFix.getBaseCalculoAcrescimo().getValor(), cteTipoJuros, 
			dadosFix.getCarenciaJuros().getValor(), 
			dovp.getValor() );
	
			if( dadosFix.getVctoVariavel()!=null)
				plano.setVctoVariavel( dadosFix.getVctoVariavel().getValor() );

			if( dadosFix.getEntradaIgualParcelas()!=null )
				plano.setEntradaIgualParcelas( dadosFix.getEntradaIgualParcelas().getValor() );

			if( dadosFix.getNumeroCiclos()!=null )
				plano.setNumeroCiclos( dadosFix.getNumeroCiclos().getValor() );

			if( dadosFix.getModalidadeJuros()!=null )
				plano.setModalidadeJuros( dadosFix.getModalidadeJuros().getValor() );

			if( dadosFix.getVctoVariavelDiasMax()!=null )
				plano.setVctoVariavelDiasMax( (int)dadosFix.getVctoVariavelDiasMax().getValor() );

			if( dadosFix.getVctoVariavelDiasMin()!=null )
				plano.setVctoVariavelDiasMin( (int)dadosFix.getVctoVariavelDiasMin().getValor() );

			if( dadosFix.getVctoVariavelDiasPadrao()!=null )
				plano.setVctoVariavelDiasPadrao( (int)dadosFix.getVctoVariavelDiasPadrao().getValor() );
	
			// Fixed due dates are added in the order sent.
			if( dadosFix.getVctoFixo()!=null && dadosFix.getVctoFixo().getValor()!= null )
			{
				Vector vctoFixo = dadosFix.getVctoFixo().getValor();
				for( int i = 0; i < vctoFixo.size(); i++)
				{
					DadoOpcaoVetorVencimentoFixo dadoFix = (DadoOpcaoVetorVencimentoFixo) vctoFixo.elementAt(i);
					plano.incluiVencimentoFixo( dadoFix.getValor() );
				}
			}
			
			// Each IOF entry is grace days in the first value and rate in the second; any failure
			// in the loop becomes the IOF error, which the final catch of this method then turns
			// into a codeless error.
			if( dadosFix.getVctoVariavelIOF()!= null && dadosFix.getVctoVariavelIOF().getValor()!= null )
			{
				DadoVetor dadoVetorVariavelIOF = dadosFix.getVctoVariavelIOF();

				if( dadoVetorVariavelIOF!= null && dadoVetorVariavelIOF.getValor() != null && dadoVetorVariavelIOF.getValor().size() > 0)
				{
					try
					{
						Vector vetor = dadoVetorVariavelIOF.getValor();
						for( int posicao = 0; posicao < vetor.size(); posicao++)
						{
							DadoOpcaoVetorStringDuplo item = (DadoOpcaoVetorStringDuplo) vetor.elementAt( posicao );

							ChaveInteira carencia = new ChaveInteira( Integer.parseInt( item.getValor() ) );

							CSIBigDecimal IOF = new CSIBigDecimal( item.getValor2() );

							VencimentoVariavelIOF vencVarIOF = new VencimentoVariavelIOF( carencia, IOF );

							plano.incluiVencimentoIOF( vencVarIOF );
						}
					}
					catch( Exception e )
					{	throw new ExcecaoDadoInvalido("INFORMACAOES IOF INVALIDAS");	}
				}
			}


			// Comprovante entries after the first are resolved strictly, with coded errors for a
			// missing form or layout, and added to the plan; layouts are reset per entry and an
			// invalid comprovante is skipped.
			if( v.size() > 1 )
			{
				for( int i = 1; i < v.size(); i++ )
				{
					cliente = null;
					loja = null;

					DadoOpcaoVetorStringDuplo ds = (DadoOpcaoVetorStringDuplo) v.elementAt( i );
						try
						{	try
							{
								forma = (FormasRecebimento) cadastroReceb.busca(new ChaveInteira( Integer.parseInt( ds.getCodigo() ) ) );
							}
							catch( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
							catch( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
							try
							{
								if( ds.getValor() != null && ! ds.getValor().equals( "" ) )
									cliente = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor() ) );
							}
							catch( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
							catch( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
							try
							{
								if( ds.getValor2() != null && ! ds.getValor2().equals( "" ) )
									loja = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor2() ) );
							}
							catch( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
							catch( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
							try{
								
								if( cliente == null )
								{
									formaComp = new FormaComprovante( forma );
							
									if( loja != null )
										formaComp.setLayoutLoja( loja );
								}
								else
								{
									if( loja == null )
										formaComp = new FormaComprovante( forma, cliente );
									else
										formaComp = new FormaComprovante( forma, cliente, loja );
								}
							}catch( ExcecaoLayoutInvalido e ){	throw new ExcecaoDadoInvalido(e.getCodigo());
							}catch ( ExcecaoFormasRecebimentoInvalida e ){
								throw new ExcecaoDadoInvalido(e.getCodigo());
							}
							plano.incluiFormaRecebimento( formaComp );
					}catch( ExcecaoFormaComprovanteInvalido ex ){}
				}
			}

			if( entrada!= null )
				plano.setPercentualValorAVista( entrada );

			if( dadosFix.getAdiaData() != null )	
				plano.setAdiaData( dadosFix.getAdiaData().getValor() );
				
			// Parcels from the second onward are added; the first went to the constructor.
			for( int i = 1; i < vp.size(); i++ )
			{
				DadoOpcaoVetorParcela dovc = (DadoOpcaoVetorParcela)vp.elementAt(i);
				plano.incluiParcelas( dovc.getValor() );
			}

			// Shared fields are applied after construction; validity is set here a second time
			// from the same data.
			montaInformacoesComuns( dadosFix, plano );
	
			if( dadosFix.getEncargosDentroFora() != null )
				plano.setEncargosDentroFora( dadosFix.getEncargosDentroFora().getValor() );
	
			// Copies yearly and monthly rates when present.
			montaPlanoAPrazo( dadosFix, plano );

			if( dadosFix.getDataVencimentoFixo() != null )
				plano.setDataVencimentoFixo( dadosFix.getDataVencimentoFixo().getValor() );
	
			if( dadosFix.getTac() != null )
					plano.setTac( dadosFix.getTac().getValor() );


			if( dadosFix.getFator() != null )
			{
				plano.setFator( dadosFix.getFator().getValor() );
			}
			if( dadosFix.getTotalParcelas()!= null)
				plano.setTotalParcelas( dadosFix.getTotalParcelas().getValor() );
			
			// Macros are added only when their Dado is flagged as changed; each uses the second
			// value as key and the first as payload.
			if( dadosFix.getMacroOperacoes()!=null && dadosFix.getMacroOperacoes().getValor()!=null && dadosFix.getMacroOperacoes().getAltera() )
			{
				Vector macros = dadosFix.getMacroOperacoes().getValor();
				for( int i = 0; i < macros.size(); i++ )
				{
					DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo) macros.elementAt( i );
					plano.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ), dadoMac.getValor() );
				}
			}

			// Every non-blank store code is added whatever its operation type, after an existence
			// check.
			montaLojas( dadosFix , plano );
			
			return plano;

		}
		catch( ExcecaoObjetoInexistente eoi )
		{	CSIDebug.println( eoi );
			// Known exceptions keep their code in the data error; anything else falls to the last
			// catch and loses it.
			throw new ExcecaoDadoInvalido( eoi.getCodigo() );
		}
		catch( ExcecaoObjetoJaExistente eoje )
		{	CSIDebug.println( eoje );
			throw new ExcecaoDadoInvalido( eoje.getCodigo() );
		}
		catch( ExcecaoParcelaInvalida epi )
		{	CSIDebug.println( epi );
			throw new ExcecaoDadoInvalido( epi.getCodigo() );
		}
		catch( ExcecaoPlanoPagamentoInvalido eppi )
		{	CSIDebug.println( eppi );
			throw new ExcecaoDadoInvalido( eppi.getCodigo() );
		}
		catch( Exception e )
		{	CSIDebug.println( e );
			throw new ExcecaoDadoInvalido();
		}
	}
	
	/**
	 * Builds a new plan from the data, choosing the path by its concrete type: à vista, fixed
	 * parcels, external charges, variable parcels, or, for any other data, fixed parcels per
	 * faixa. Each path resolves receipt forms and layouts, creates the plan through its
	 * constructor, adds secondary comprovantes and the entrada, then applies shared fields, macros
	 * and stores. Nothing is stored here; inclui does that.
	 */
	public ObjetoCadastro monta( DadosGerais dadosGerais )  throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// TG40 carries the expected type name as a parameter.
		if( !(dadosGerais instanceof DadosPlanoPagamento) )
			throw new ExcecaoDadoInvalido("TG40","Plano de Pagamento", null, null);
	
		DadosPlanoPagamento dados = (DadosPlanoPagamento)dadosGerais;
		
		// A plan must have a code before any build path runs.
		if( dados == null || dados.getCodigo() == null )
			throw new ExcecaoDadoInvalido( CODIGO_INVALIDO );

		// The catch list at the end maps known validation exceptions to data errors with the same
		// code; any other exception, including an ExcecaoDadoInvalido thrown inside, is replaced
		// by one built from its message.
		try {
		if( dados instanceof DadosPlanoAVista ){
			// Validity is read first and cast to Periodo, so it must be present for à-vista plans.
			Periodo p=(Periodo)dados.getValidade().getValor();
			DadosPlanoAVista dadosAVista=(DadosPlanoAVista)dados;
			ConjuntoFormasRecebimento formas=new ConjuntoFormasRecebimento();
			if( dadosAVista.getFormaRecebimento() == null || dadosAVista.getFormaRecebimento().getValor() == null )
				throw new ExcecaoDadoInvalido( FORMA_NAO_INFORMADA );
			
			Vector v = dadosAVista.getFormaRecebimento().getValor();	
			// Each non-empty code is resolved and added to the set; an unknown code becomes
			// ExcecaoFormasRecebimentoInvalida with RE14, which the catch list maps to a data
			// error with that code. Empty codes are skipped.
			for( int i=0, tamVetor = v.size(); i < tamVetor; i++ )	{
				DadoOpcaoVetorValorString dov = (DadoOpcaoVetorValorString)v.elementAt( i );
				FormasRecebimento forma = null;
				
				try
				{
					if( ! dov.getCodigo().equals( "" ) )
					{
						forma = (FormasRecebimento)cadastroReceb.busca( new ChaveInteira( Integer.parseInt( dov.getCodigo() ) ) );
						formas.inclui(forma);
					}
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoFormasRecebimentoInvalida( FORMA_INEXISTENTE ); }
			}
			PlanoAVista plano = new PlanoAVista(dados.getNome().getValor(),dados.getCodigo().getValor(),p,formas);
			// Shared fields are applied after construction; the same plan object comes back.
			plano = (PlanoAVista)montaInformacoesComuns(dados,plano);
			
			// As in the other build paths, macros are added only when flagged as changed.
			if( dadosAVista.getMacroOperacoes()!=null && dadosAVista.getMacroOperacoes().getValor()!=null && dadosAVista.getMacroOperacoes().getAltera() )
			{
				Vector macros = dadosAVista.getMacroOperacoes().getValor();
				for( int i = 0; i < macros.size(); i++ )
				{
					DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo) macros.elementAt( i );
					plano.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ), dadoMac.getValor() );
				}
			}
			
	        montaLojas( dados , plano );
	        
	        
			return plano;
		}

			else if( dados instanceof DadosPlanoNumeroParcelasFixas )
			{
				DadosPlanoNumeroParcelasFixas dadosFix = (DadosPlanoNumeroParcelasFixas)dados;
				// Delegates the whole build; that method does its own validation and error mapping
				// before the catch list here sees anything.
				PlanoNumeroParcelasFixasExtensivel plano = montaInformacoesPlanoParcFixaExtensivel( dadosFix);
				return plano;
			}
			else if( dados instanceof DadosPlanosAPrazoEncargosExternos )
			{
				DadosPlanosAPrazoEncargosExternos dadosFix = (DadosPlanosAPrazoEncargosExternos) dados;
				
				// External-charge plans require a comprovante vector, and here the first entry's
				// receipt form is required too: a missing one raises RE15.
				if ( dadosFix.getFormasRecebimentoComprovante() == null )
					throw new ExcecaoDadoInvalido( FORMA_COMP_INVALIDA );			
				FormasRecebimento forma = null;
				FormaComprovante formaComp = null;
				Layout cliente = null;
				Layout loja = null;
		
				Vector v = dadosFix.getFormasRecebimentoComprovante().getValor();
		
				DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) v.elementAt( 0 );
				
				try
				{
					forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( d.getCodigo() ) ) ) ;
				}
				catch ( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
				catch ( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
			
				try
				{
					if ( d.getValor() != null && ! d.getValor().equals( "" ) )
						cliente = (Layout)cadastroLayout.busca( new ChaveString( d.getValor() ) );
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
				catch( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
				
				try
				{
					if ( d.getValor2() != null && ! d.getValor2().equals( "" ) )
						loja = (Layout)cadastroLayout.busca( new ChaveString( d.getValor2() ) );
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
				catch( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
		
				try
				{
					if( cliente == null)
					{
						formaComp= new FormaComprovante( forma );
						if( loja != null )
							formaComp.setLayoutLoja( loja );
					}
					else if( loja == null )
					{
						formaComp = new FormaComprovante( forma, cliente );
					}
					else
					{
						formaComp = new FormaComprovante( forma, cliente, loja );
					}
				}
				catch( ExcecaoLayoutInvalido e )
				{	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
				catch ( ExcecaoFormasRecebimentoInvalida e )
				{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		
				// Same entrada rule as the other build paths: the percentage is required when
				// entrada data exists, and codes are loaded as à-vista plans.
				DadoEntrada dadoEntrada = dadosFix.getPercentualValorAVista();
				Entrada entrada = null;
				
				if ( dadoEntrada != null )
				{
					CSIBigDecimal val = new CSIBigDecimal( "-1" );
					
					if ( dadoEntrada.getValor() == null )
						throw new ExcecaoDadoInvalido( PERCENTUAL_ENTRADA_NAO_INFORMADO );
					else
					{	val = dadoEntrada.getValor().getValor();
						DadoVetor dadoVetor = dadoEntrada.getDadoCodigosPlanos();
						if ( dadoVetor != null )
						{
							Vector vetor = dadoVetor.getValor();
							if ( vetor != null && vetor.size() > 0 )
							{
								DadoOpcaoVetorValorString item = null;
								String codPlanoAVista = "";
								PlanoAVista planoAVista = null;
								item = (DadoOpcaoVetorValorString)vetor.elementAt( 0 );
								codPlanoAVista = item.getCodigo();
								planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );
								entrada = new Entrada( val, planoAVista );
								
								for ( int i = 1; i < vetor.size(); i++ )
								{
									item = (DadoOpcaoVetorValorString)vetor.elementAt( i );
									codPlanoAVista = item.getCodigo();
									planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista ) ) );
									entrada.incluiPlanos( planoAVista );
								} 
							} 
						} 
					} 
				}
				
				// The constructor takes name, code, first comprovante and maximum parcel count; no
				// validity or parcels are passed.
				PlanosAPrazoEncargosExternos plano =
					new PlanosAPrazoEncargosExternos( dadosFix.getNome().getValor(), 
									dadosFix.getCodigo().getValor(), formaComp, 
									((DadosPlanosAPrazoEncargosExternos)dadosFix).getNumeroMaximoParcelas().getValor() );
				
				// Entries after the first are each resolved strictly and added; layouts reset per
				// entry and an invalid comprovante is skipped.
				if( v.size() > 1 )
				{
					for( int i = 1; i < v.size(); i++ )
					{
						cliente = null;
						loja = null;
						DadoOpcaoVetorStringDuplo ds = (DadoOpcaoVetorStringDuplo) v.elementAt( i );
			
						try
						{	try
							{
								forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( ds.getCodigo() ) ) ) ;
							}
							catch ( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
							catch ( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
							try
							{
								if ( ds.getValor() != null && ! ds.getValor().equals( "" ) )
									cliente = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor() ) );
							}
							catch( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
							catch( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
							try
							{
								if ( ds.getValor2() != null && ! ds.getValor2().equals( "" ) )
									loja = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor2() ) );
							}
							catch( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
							catch( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
							try
							{
								if( cliente == null)
								{
									formaComp = new FormaComprovante( forma );
									if( loja != null )
										formaComp.setLayoutLoja( loja );
								}
								else if( loja == null )
								{
									formaComp = new FormaComprovante( forma, cliente );
								}
								else
								{
									formaComp = new FormaComprovante( forma, cliente, loja );
								}
							}
							catch( ExcecaoLayoutInvalido e ){	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
							catch ( ExcecaoFormasRecebimentoInvalida e )
							{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
								
							plano.incluiFormaRecebimento( formaComp );
						}catch( ExcecaoFormaComprovanteInvalido ex ){}
					} 
				} 
	
				if( entrada != null )
					plano.setPercentualValorAVista( entrada );
	
				// Shared fields and then the à-prazo rates are applied after the extra
				// comprovantes and the entrada.
				montaInformacoesComuns( dados, plano );
	
				montaPlanoAPrazo(dadosFix , plano);	
	
			if( dadosFix.getMacroOperacoes()!=null && dadosFix.getMacroOperacoes().getValor()!=null && dadosFix.getMacroOperacoes().getAltera() )
			{
				Vector macros = dadosFix.getMacroOperacoes().getValor();
				for( int i = 0; i < macros.size(); i++ )
				{
					DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo) macros.elementAt( i );
					plano.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ), dadoMac.getValor() );
				}
			}
	
				montaLojas( dados , plano );
	
				return plano;
			}
			else if( dados instanceof DadosPlanoNumeroParcelasVariaveis )
			{
				DadosPlanoNumeroParcelasVariaveis dadosVar = (DadosPlanoNumeroParcelasVariaveis) dados;

				if ( dadosVar.getFormasRecebimentoComprovante() == null )
					throw new ExcecaoDadoInvalido( FORMA_COMP_INVALIDA );			
			
				DadoEntrada dadoEntrada = dadosVar.getPercentualValorAVista();
				Entrada entrada = null;
				
				if ( dadoEntrada != null )
				{
					CSIBigDecimal val = new CSIBigDecimal( "-1" );
					
					if ( dadoEntrada.getValor() == null )
						throw new ExcecaoDadoInvalido( PERCENTUAL_ENTRADA_NAO_INFORMADO );
					else
					{	val = dadoEntrada.getValor().getValor();
						DadoVetor dadoVetor = dadoEntrada.getDadoCodigosPlanos();
						if ( dadoVetor != null )
						{
							Vector vetor = dadoVetor.getValor();
							if ( vetor != null && vetor.size() > 0 )
							{
								DadoOpcaoVetorValorString item = null;
								String codPlanoAVista = "";
								PlanoAVista planoAVista = null;
								item = (DadoOpcaoVetorValorString)vetor.elementAt( 0 );
								codPlanoAVista = item.getCodigo();
								planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );
								entrada = new Entrada( val, planoAVista );
								
								for ( int i = 1; i < vetor.size(); i++ )
								{
									item = (DadoOpcaoVetorValorString)vetor.elementAt( i );
									codPlanoAVista = item.getCodigo();
									planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );
									entrada.incluiPlanos( planoAVista );
								} 
							} 
						} 
					} 
				}
				Vector v = dadosVar.getFormasRecebimentoComprovante().getValor();
				FormasRecebimento forma = null;
				Layout cliente = null;
				Layout loja = null;
				FormaComprovante formaComp = null;
			
				DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) v.elementAt( 0 );
				try
				{
					forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( d.getCodigo() ) ) ) ;
				}
				catch ( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
				catch ( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
			
				try
				{
					if ( d.getValor() != null && ! d.getValor().equals( "" ) )
						cliente = (Layout)cadastroLayout.busca( new ChaveString( d.getValor() ) );
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
				catch( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
				
				try
				{
					if ( d.getValor2() != null && ! d.getValor2().equals( "" ) )
						loja = (Layout)cadastroLayout.busca( new ChaveString( d.getValor2() ) );
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
				catch( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
				try
				{
					if( cliente == null)
					{
						formaComp = new FormaComprovante( forma );
						if( loja != null )
							formaComp.setLayoutLoja( loja );
					}
					else
						if( loja == null )
							formaComp = new FormaComprovante( forma, cliente );
						else
							formaComp = new FormaComprovante( forma, cliente, loja );
				}
				catch( ExcecaoLayoutInvalido e ){ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
				catch ( ExcecaoFormasRecebimentoInvalida e ){ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
			
				Constante cteTipoJuros =null;
				try
				{	cteTipoJuros = new Constante( (String)dadosVar.getTipoJuros().getCodigo().getValor(), (String)dadosVar.getTipoJuros().getDescricao().getValor() );
				}
				catch( ExcecaoStringInvalido e ){	throw new ExcecaoDadoInvalido( CONSTANTE_TIPO_JUROS_INVALIDA ); }
				
				// The constructor takes both parcel bounds; their Dados must be present since they
				// are read without a check.
				PlanoNumeroParcelasVariaveis plano = new PlanoNumeroParcelasVariaveis( 
					dadosVar.getNome().getValor(),
					dadosVar.getCodigo().getValor(), 
					dadosVar.getValidade().getValor(), 
					formaComp, 
					dadosVar.getBaseCalculoAcrescimo().getValor(), 
					cteTipoJuros, 
					dadosVar.getCarenciaJuros().getValor(),
					dadosVar.getNumeroMaxParcelas().getValor(),
					dadosVar.getNumeroMinParcelas().getValor() );
				
				if( v.size() > 1 )
					for( int i = 1; i < v.size(); i++ )
					{
					cliente = null;
					loja = null;
					DadoOpcaoVetorStringDuplo ds = (DadoOpcaoVetorStringDuplo) v.elementAt( i );
					
					try
					{
						try
						{
							forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( ds.getCodigo() ) ) ) ;
						}
						catch ( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
						catch ( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
						try
						{
							if ( ds.getValor() != null && ! ds.getValor().equals( "" ) )
								cliente = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor() ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
						catch( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
						try
						{
							if ( ds.getValor2() != null && ! ds.getValor2().equals( "" ) )
								loja = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor2() ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
						catch( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }

						try
						{
							if( cliente == null)
							{
								formaComp = new FormaComprovante( forma );
								if( loja != null )
									formaComp.setLayoutLoja( loja );
							}
							else
								if( loja == null )
									formaComp = new FormaComprovante( forma, cliente );
								else
									formaComp = new FormaComprovante( forma, cliente, loja );
						}
						catch( ExcecaoLayoutInvalido e ){ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
						catch ( ExcecaoFormasRecebimentoInvalida e ){ throw new ExcecaoDadoInvalido( e.getCodigo() ); }

						plano.incluiFormaRecebimento( formaComp );
					}catch( ExcecaoFormaComprovanteInvalido ex ){}
				}

				if( entrada != null )
					plano.setPercentualValorAVista( entrada );
				
				// A monthly rate that is zero or negative rejects the data with PL72, and the rate
				// Dado must be present. Example: rate 0 gives PL72, rate 1.5 continues.
				if(((DadosPlanoNumeroParcelasVariaveis)dados).getTaxaJurosMes().getValor().greater( CSIBigDecimal.getZero() ))	
				{								 
					plano.setTaxaJurosMes( dadosVar.getTaxaJurosMes().getValor() );

					montaInformacoesComuns( dados, plano );

					if( dadosVar.getFaixas() != null && dadosVar.getFaixas().getValor()!= null )
					{
						Vector faixas = dadosVar.getFaixas().getValor();
						for( int i = 0; i < faixas.size(); i++ )
						{
							DadoOpcaoVetorFaixaDias dovf = (DadoOpcaoVetorFaixaDias)faixas.elementAt( i );
							FaixaDias fd = (FaixaDias)dovf.getValor();
							// A faixa ending before it starts is rejected; days 20 to 10 raise
							// FAIN02. Coverage of every day from 1 to 31 is checked later by
							// verificaFaixas.
							if(fd.getDiaFim() < fd.getDiaInicio())
								throw new ExcecaoDadoInvalido( "FAIN02" );
							plano.incluiFaixas( dovf.getValor() );
						}
					}
					
					if( dadosVar.getMacroOperacoes()!=null && dadosVar.getMacroOperacoes().getValor()!=null && dadosVar.getMacroOperacoes().getAltera() )
					{
						Vector macros = dadosVar.getMacroOperacoes().getValor();
						for( int i = 0; i < macros.size(); i++ )
						{
							DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo) macros.elementAt( i );
							plano.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ), dadoMac.getValor() );
						}
					}				
					montaLojas( dados , plano );
					
					return plano;
				}
				else
					throw new ExcecaoDadoInvalido( "PL72" );
			}
			else
			{
				// Data of any other type is treated as fixed-parcel-by-faixa data; a type outside
				// this hierarchy raises ClassCastException, which the final catch turns into a
				// data error.
				DadosPlanoNumeroParcelasFixasPorFaixa dadosFaixa = (DadosPlanoNumeroParcelasFixasPorFaixa)dados;
				if ( dadosFaixa.getFormasRecebimentoComprovante() == null )
					throw new ExcecaoDadoInvalido( FORMA_COMP_INVALIDA );	
				
				// Faixas are required because the first factor faixa is a constructor argument; an
				// empty vector raises an index error caught below.
				if( dadosFaixa.getFaixas() == null )
					throw new ExcecaoDadoInvalido( PARC_NULA );

				Vector v = dadosFaixa.getFormasRecebimentoComprovante().getValor();
				FormasRecebimento forma = null;
				Layout cliente = null;
				Layout loja = null;
				FormaComprovante formaComp = null;

				DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) v.elementAt( 0 );
				
				try
				{
					forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( d.getCodigo() ) ) ) ;
				}
				catch ( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
				catch ( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
			
				try
				{
					if ( d.getValor() != null && ! d.getValor().equals( "" ) )
						cliente = (Layout)cadastroLayout.busca( new ChaveString( d.getValor() ) );
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
				catch( ExcecaoErroCAD e )
				{ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
				
				try
				{
					if ( d.getValor2() != null && ! d.getValor2().equals( "" ) )
						loja = (Layout)cadastroLayout.busca( new ChaveString( d.getValor2() ) );
				}catch( ExcecaoObjetoInexistente e ){ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
				catch( ExcecaoErroCAD e ){ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
				try
				{
					if( cliente == null)
					{
						formaComp = new FormaComprovante( forma );
						if( loja != null )
							formaComp.setLayoutLoja( loja );
					}
					else
					if( loja == null )
						formaComp = new FormaComprovante( forma, cliente );
					else
						formaComp = new FormaComprovante( forma, cliente, loja );
				}
				catch( ExcecaoLayoutInvalido e ){	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
				catch ( ExcecaoFormasRecebimentoInvalida e ){	throw new ExcecaoDadoInvalido( e.getCodigo() ); }
			
				DadoEntrada dadoEntrada = dadosFaixa.getPercentualValorAVista();
				Entrada entrada = null;
				
				if ( dadoEntrada != null )
				{
					CSIBigDecimal val = new CSIBigDecimal( "-1" );
					if ( dadoEntrada.getValor() == null )
						throw new ExcecaoDadoInvalido( PERCENTUAL_ENTRADA_NAO_INFORMADO );
					else
					{	val = dadoEntrada.getValor().getValor();
						DadoVetor dadoVetor = dadoEntrada.getDadoCodigosPlanos();
						if ( dadoVetor != null )
						{
							Vector vetor = dadoVetor.getValor();
							if ( vetor != null && vetor.size() > 0 )
							{
								DadoOpcaoVetorValorString item = null;
								String codPlanoAVista = "";
								PlanoAVista planoAVista = null;
								item = (DadoOpcaoVetorValorString)vetor.elementAt( 0 );
								codPlanoAVista = item.getCodigo();
								planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );
								entrada = new Entrada( val, planoAVista );
								
								for ( int i = 1; i < vetor.size(); i++ )
								{
									item = (DadoOpcaoVetorValorString)vetor.elementAt( i );
									codPlanoAVista = item.getCodigo();
									planoAVista = (PlanoAVista)cadastroPlanos.busca( new ChaveInteira( Integer.parseInt( codPlanoAVista.trim() ) ) );
									entrada.incluiPlanos( planoAVista );
								} 
							} 
						} 
					} 
				}

				Constante cteTipoJuros = null;
				
				try
				{	cteTipoJuros = new Constante( (String)dadosFaixa.getTipoJuros().getCodigo().getValor(), (String)dadosFaixa.getTipoJuros().getDescricao().getValor() );
				}
				catch( ExcecaoStringInvalido e )
				{	throw new ExcecaoDadoInvalido( CONSTANTE_TIPO_JUROS_INVALIDA );
				}
				
				Vector vp = dadosFaixa.getFaixas().getValor();
				DadoOpcaoVetorFaixaFator dovp = (DadoOpcaoVetorFaixaFator)vp.elementAt( 0 );

				PlanoNumeroParcelasFixasPorFaixa plano = 
					new PlanoNumeroParcelasFixasPorFaixa( dadosFaixa.getNome().getValor(), 
							dadosFaixa.getCodigo().getValor(),
							formaComp, 
							dadosFaixa.getBaseCalculoAcrescimo().getValor(), 
							cteTipoJuros, dadosFaixa.getCarenciaJuros().getValor(), 
							dovp.getValor() );
				 
				// Validity is set after construction because this constructor does not take it.
				plano.setValidade( dadosFaixa.getValidade().getValor() );
				if( v.size() > 1 )
					for( int i = 1; i < v.size(); i++ )
					{
					cliente = null;
					loja = null;
					DadoOpcaoVetorStringDuplo ds = (DadoOpcaoVetorStringDuplo) v.elementAt( i );
					try
					{
						try
						{
							forma = (FormasRecebimento) cadastroReceb.busca( new ChaveInteira( Integer.parseInt( ds.getCodigo() ) ) ) ;
						}
						catch ( ExcecaoObjetoInexistente e )
						{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE  ); }
						catch ( ExcecaoErroCAD e )
						{ throw new ExcecaoDadoInvalido( FORMA_COMPROVANTE_INEXISTENTE ); }
						try
						{
							if ( ds.getValor() != null && ! ds.getValor().equals( "" ) )
								cliente = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor() ) );
							}
							catch( ExcecaoObjetoInexistente e ){ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
							catch( ExcecaoErroCAD e ){ throw new ExcecaoDadoInvalido( LAYOUT_CLIENTE_INEXISTENTE  ); }
							
							try
							{
								if ( ds.getValor2() != null && ! ds.getValor2().equals( "" ) )
								loja = (Layout)cadastroLayout.busca( new ChaveString( ds.getValor2() ) );
							}
							catch( ExcecaoObjetoInexistente e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }
							catch( ExcecaoErroCAD e )
							{ throw new ExcecaoDadoInvalido( LAYOUT_LOJA_INEXISTENTE  ); }

							try
							{
								if( cliente == null)
								{
									formaComp = new FormaComprovante( forma );
									if( loja != null )
										formaComp.setLayoutLoja( loja );
								}
								else
								if( loja == null )
									formaComp = new FormaComprovante( forma, cliente );
								else
									formaComp = new FormaComprovante( forma, cliente, loja );
							}
							catch( ExcecaoLayoutInvalido e )
							{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
							catch ( ExcecaoFormasRecebimentoInvalida e )
							{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
							plano.incluiFormaRecebimento( formaComp );
						}catch( ExcecaoFormaComprovanteInvalido ex ){}
					}

				
				if( entrada != null )
					plano.setPercentualValorAVista( entrada );	
		
				if( dadosFaixa.getAdiaData()!=null )
					plano.setAdiaData( dadosFaixa.getAdiaData().getValor() );
				
				// The faixa vector is fetched again; faixas from the second onward are added and
				// any failure is printed and skipped.
				vp = new Vector();
				vp = dadosFaixa.getFaixas().getValor();
				
				for( int i = 1; i < vp.size(); i++ )
				{
					DadoOpcaoVetorFaixaFator dovff = (DadoOpcaoVetorFaixaFator)vp.elementAt(i);
					
					try{
						plano.incluiFaixa( (FaixaFator)dovff.getValor() );
					}
					catch( Exception e ){ e.printStackTrace(); }
				}
				
				// Shared fields, charge placement and à-prazo rates follow the faixas, then
				// optional dates, TAC and parcel settings.
				montaInformacoesComuns(dados, plano);

				if(dadosFaixa.getEncargosDentroFora()!=null)
					plano.setEncargosDentroFora(dadosFaixa.getEncargosDentroFora().getValor());
		
				montaPlanoAPrazo(dadosFaixa, plano);

				if(dadosFaixa.getDataVencimentoFixo()!=null)
					plano.setDataVencimentoFixo( dadosFaixa.getDataVencimentoFixo().getValor() );
	
				if(dadosFaixa.getTac()!=null)
					plano.setTac(dadosFaixa.getTac().getValor());
			
				// Parcel count and the day-zero flag are copied when present.
				if(dadosFaixa.getQtdeParcelas() != null )
					plano.setQtdParcelas( dadosFaixa.getQtdeParcelas().getValor());
			
				if(dadosFaixa.getPrimeiraParcelaDiaZero() != null )
					plano.setPrimeiraParcelaDiaZero( dadosFaixa.getPrimeiraParcelaDiaZero().getValor() );			

				if( dadosFaixa.getMacroOperacoes()!=null && dadosFaixa.getMacroOperacoes().getValor()!=null && dadosFaixa.getMacroOperacoes().getAltera() )
				{	Vector macros = dadosFaixa.getMacroOperacoes().getValor();
					for( int i = 0; i < macros.size(); i++ )
					{
						DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo) macros.elementAt( i );
						plano.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ), dadoMac.getValor() );
					}
				}
				montaLojas( dados , plano );

				return plano;
			}
		}
		catch( ExcecaoBaseCalculoInvalida e )	{ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoCarenciaInvalida e ){ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoElementoFluxoInvalido e ){ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoFaixaInvalida e )	{ CSIDebug.println( e );throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoFormaComprovanteInvalido e ){ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoNomeInvalido e )	{ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoNumMaxInvalido e ){ CSIDebug.println( e );throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoNumMinInvalido e ){ CSIDebug.println( e );throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoTipoJurosInvalido e ){ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoValorMaximoInvalido e ){ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoValorMinimoInvalido e )	{ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoInteiroInvalido e ){ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoFormasRecebimentoInvalida e )	{ CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( Exception e )
		{ e.printStackTrace(); CSIDebug.println( e ); throw new ExcecaoDadoInvalido( e.getMessage() ); }
	}

	/**
	 * Copies the fields shared by all plan types onto a newly built plan when present, requires
	 * the validity start date, sets the weekday set and appends day-of-month intervals, and adds
	 * accessibility entries. Setter validation errors keep their code; a rejected date inside the
	 * start-date block loses it.
	 */
	private PlanoPagamento montaInformacoesComuns( DadosPlanoPagamento dados, PlanoPagamento plano ) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		try
		{
			if( dados.getDataUltimaAlteracao() != null )
			{
				plano.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
			}
			if( dados.getValidade() != null )
			plano.setValidade( dados.getValidade().getValor() );
	
	
			if ( dados.getDesconto() != null )
			plano.setDesconto( dados.getDesconto().getValor() );
	
			if ( dados.getEncargo() != null )
			plano.setEncargo( dados.getEncargo().getValor() );
	
			if ( dados.getHabilitado() != null )
			plano.setHabilitado( dados.getHabilitado().getValor() );
	
			if ( dados.getPeso() != null )
			plano.setPeso( dados.getPeso().getValor() );
	
			if ( dados.getTipoDesconto() != null )
			plano.setTipoDesconto( dados.getTipoDesconto().getValor() );
	
			if ( dados.getTipoEncargo() != null )
			plano.setTipoEncargo( dados.getTipoEncargo().getValor() );
	
			// The minimum is set before the maximum here, with none of the delta ordering used in
			// the update path.
			if ( dados.getValorMinimoUtilizacao() != null )
			plano.setValorMinimoUtilizacao( dados.getValorMinimoUtilizacao().getValor() );
	
			if ( dados.getValorMaximoUtilizacao() != null )
			plano.setValorMaximoUtilizacao( dados.getValorMaximoUtilizacao().getValor() );

			try
			{ 
				// A missing start date raises PL62 on creation, while the update path uses PL60.
				if( dados.getDataInicioValidade() == null || dados.getDataInicioValidade().getValor() == null )
				{
					throw new ExcecaoDadoInvalido( "PL62", null, "Data de início de validade não informada." );
				}
				plano.setDataInicioValidade( dados.getDataInicioValidade().getValor() );
	
				if( dados.getDataUltimaAlteracao() != null )
					plano.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() ) ;
			}
			catch( ExcecaoDataInvalida e )	{ throw new ExcecaoDadoInvalido(); }

				// The weekday set is built fresh and assigned whole; intervals below are added one
				// by one.
				if( dados.getDiasValidos() != null && dados.getDiasValidos().getValor()!= null )
			{
				Vector v = dados.getDiasValidos().getValor();
				ConjuntoDiaDaSemana conj = new ConjuntoDiaDaSemana();
				for ( int i = 0; i < v.size(); i++ )
				{
					DadoOpcaoVetorDiaDaSemana dov = (DadoOpcaoVetorDiaDaSemana) v.elementAt( i );
					conj.inclui( dov.getValor() );
				}
				plano.setDiasValidos(conj);
			}
		
			if( dados.getIntervalosDiasMesValido() != null && dados.getIntervalosDiasMesValido().getValor()!= null )
			{
				Vector v = dados.getIntervalosDiasMesValido().getValor();
				for( int i = 0; i < v.size(); i++ )
				{
					DadoOpcaoVetorIntervaloDias dov = (DadoOpcaoVetorIntervaloDias) v.elementAt( i );
					plano.incluiIntervalosDias( dov.getValor() );
				}
			}

			DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();
			
			if( dadoAcesso != null )
			{
				// Each accessibility flag and set is applied only when its Dado is flagged as
				// changed.
				if( dadoAcesso.getTodosMercadologicos() != null && dadoAcesso.getTodosMercadologicos().getAltera() )
					plano.getAcessibilidade().setTodosMercadologicos( dadoAcesso.getTodosMercadologicos().getValor() );

				if( dadoAcesso.getMercadologicos() != null && dadoAcesso.getMercadologicos().getValor() != null && dadoAcesso.getMercadologicos().getAltera() )
				{
					Vector v = dadoAcesso.getMercadologicos().getValor();										
					for( int i = 0; i < v.size(); i++ )															
					{		
						DadoOpcaoVetorAcesso dvaMerc = (DadoOpcaoVetorAcesso)v.elementAt( i );	
						Mercadologico merc = null;															
			
						try																					
						{																					
							merc = (Mercadologico) cadastroMerc.busca( new ChaveString( dvaMerc.getCodigo().trim() ) );	
						}																					
						catch( ExcecaoObjetoInexistente e )													
						{	throw new ExcecaoDadoInvalido( MERCADOLOGICO_INEXISTENTE, e ); 				}
			
						// Only inclusao entries are processed for mercadológicos; other entries
						// are still looked up, so an unknown code fails even when its entry is
						// ignored.
						if( dvaMerc.getTipoOperacao().equals( "inclusao" ) )
						{
							try
							{
								plano.getAcessibilidade().incluiMercadologico( new AcessoMercadologico( merc, dvaMerc.getAcesso() ) );
							}
							catch( ExcecaoLimiteAcessibilidadeExcedido e )								
							{	throw new ExcecaoDadoInvalido( "PL43" );	}							
							catch( ExcecaoObjetoJaExistente e )
							{
							    // For a mercadológico already on the plan, its access value is
							    // updated, and the mercadológico's link back to the plan is
							    // updated or created; the back-link is touched only on this
							    // duplicate path.
							    try	{ plano.getAcessibilidade().buscaMercadologico( merc.getChave() ).setAcesso( dvaMerc.getAcesso() ); }
							    catch( ExcecaoObjetoInexistente ex ) {	throw new ExcecaoDadoInvalido( MERCADOLOGICO_INEXISTENTE, ex ); }
						    	try
								{
									merc.getLinkPlanoPagamento().busca( plano.getChave() ).setAcesso( dvaMerc.getAcesso() );
								}
								catch( ExcecaoObjetoInexistente ex ){	merc.getLinkPlanoPagamento().inclui( new AcessoPlanoPagamento( plano, dvaMerc.getAcesso() ) ); }
							}
						}
			
					}
				}

				// Function entries are all included regardless of operation type; an existing one
				// gets its access updated, and a full list raises PL45.
				if( dadoAcesso.getTodasFuncoes() != null && dadoAcesso.getTodasFuncoes().getAltera() )
					plano.getAcessibilidade().setTodasFuncoes( dadoAcesso.getTodasFuncoes().getValor() );

				if( dadoAcesso.getFuncoes() != null && dadoAcesso.getFuncoes().getValor() != null && dadoAcesso.getFuncoes().getAltera() )
				{
					Vector v = dadoAcesso.getFuncoes().getValor();
					for( int i = 0; i < v.size(); i++ )
					{
						DadoOpcaoVetorAcesso dvaFuncao = (DadoOpcaoVetorAcesso) v.elementAt( i );
						Funcao func = null;
						try
						{
							func = (Funcao) cadastroFuncoes.busca( new ChaveString( dvaFuncao.getCodigo().trim() ) );
						}
						catch( ExcecaoObjetoInexistente e )
						{	throw new ExcecaoDadoInvalido( FUNCAO_INEXISTENTE, e );	}
			
						try
						{
							plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func, dvaFuncao.getAcesso() ) );
						}
						catch( ExcecaoLimiteAcessibilidadeExcedido e )
						{	throw new ExcecaoDadoInvalido( "PL45" );	}
						catch( ExcecaoObjetoJaExistente e )
						{
							try
							{
								plano.getAcessibilidade().buscaFuncao(func.getChave() ).setAcesso( dvaFuncao.getAcesso() );
							}
							catch( ExcecaoObjetoInexistente ex )
							{ throw new ExcecaoDadoInvalido( FUNCAO_INEXISTENTE, ex ); }
						}
					}
				}
			}
				
			
			
			return plano;
		}
		
		catch( ExcecaoTipoDescontoInvalido e )			{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoTipoEncargoInvalido e )				{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoValorMaximoInvalido e )				{ throw new ExcecaoDadoInvalido( e.getCodigo() );	}
		catch( ExcecaoValorMinimoInvalido e )				{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoErroCAD e )										{ throw new ExcecaoDadoInvalido( e.getCodigo() ); }
		catch( ExcecaoDataInvalida e ) 							{ throw new ExcecaoDadoInvalido( e ); }
	}

	/**
	 * Copies the yearly and monthly rates when their Dados are present; each caller handles the
	 * entrada before this point.
	 */
	private void montaPlanoAPrazo( DadosPlanosAPrazo dados, PlanosAPrazo plano ) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente		
	{
		
		if( dados.getTaxaJurosAno() != null )
			plano.setTaxaJurosAno( dados.getTaxaJurosAno().getValor() );

		if( dados.getTaxaJurosMes() != null )
			plano.setTaxaJurosMes( dados.getTaxaJurosMes().getValor() );

		if( ( dados.getPercentualValorAVista() != null ) )
		{			
		}
	}

	// Confere se as faixas de dias cobrem os dias 1 a 31 sem sobreposicao.
	public boolean verificaFaixas(PlanoPagamento elemento) throws ExcecaoFaixasIncompletas{
		// Only variable-parcel plans are checked; every other plan type returns true. A day array
		// marks days 1 to 31, at index day minus one, as each faixa is walked.
		boolean resultado = true;
		if (elemento instanceof PlanoNumeroParcelasVariaveis){
			Enumeration enumFaixas = ((PlanoNumeroParcelasVariaveis) elemento).consultaFaixas();
			boolean[] booleanos = new boolean[31];
			for (int i = 0; i < 31; i++){
				booleanos[i] = false;
			}
			while (enumFaixas.hasMoreElements() && resultado){
				FaixaDias fAux = (FaixaDias)enumFaixas.nextElement(); 
				// A reversed faixa raises FAIN02; a day already marked by an earlier faixa raises
				// FAIN. Example: faixas 1-15 and 15-31 both mark day 15, so FAIN.
				if(fAux.getDiaInicio() > fAux.getDiaFim())
					throw new ExcecaoFaixasIncompletas("FAIN02");
				// Days must stay within 1 to 31; a faixa ending at 32 would index past the array.
				for (int i = fAux.getDiaInicio()-1; i < fAux.getDiaFim(); i++){
					if (booleanos[i])
						throw new ExcecaoFaixasIncompletas("FAIN");
					booleanos[i] = true;
				}
			}
			// After all faixas are marked, any unmarked day is a gap. Example: 1-10 and 12-31
			// leave day 11 unmarked, giving FAIXAS_INCOMPLETAS; 1-15 and 16-31 mark every day and
			// the method returns true.
			if (resultado){
				for (int i = 0; i < 31; i++)
					if (!booleanos[i]){
						resultado = false;
						break;
					}
			}
		}
		// A false result is always turned into this exception, so callers only ever see true or an
		// exception.
		if (!resultado)
			throw new ExcecaoFaixasIncompletas(FAIXAS_INCOMPLETAS);
		return resultado;
	}
	
	/**
	 * Applies store changes as a delta: inclusao adds the code and exclusao removes it, both only
	 * after consultaLoja confirms the store exists, PL70 otherwise. Blank codes and other
	 * operation types are skipped.
	 */
	private void atualizaLojas( DadosPlanoPagamento dados, PlanoPagamento plano ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if( plano != null && dados != null )
		{
			if( dados != null && dados.getLojas() != null )
			{ 
				Vector codLojas = dados.getLojas().getValor();
				
				if( codLojas != null )
				{
					Enumeration enumer = codLojas.elements();					
					while( enumer.hasMoreElements() )
					{
						DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) enumer.nextElement();

						if( dadoOp.getTipoOperacao().equals( "inclusao" ) )
						{	String codLoja = dadoOp.getCodigo();
							if( codLoja != null && !codLoja.trim().equals( "" ) )
							{	ChaveString chaveLoja = new ChaveString( codLoja );
								if( !consultaLoja( chaveLoja ) )
									throw new ExcecaoDadoInvalido( "PL70" );
								plano.insereLoja( codLoja );							
							}
						}
						else if( dadoOp.getTipoOperacao().equals( "exclusao" ) )
						{	String codLoja = dadoOp.getCodigo();
							if( codLoja != null && !codLoja.trim().equals( "" ) )
							{	ChaveString chaveLoja = new ChaveString( codLoja );
								if( !consultaLoja( chaveLoja ) )
									throw new ExcecaoDadoInvalido( "PL70" );
								plano.removeLoja( codLoja );							
							}						
						}	
					}
				}				
			}
		}
	}

	/**
	 * Adds every non-blank store code in the data, ignoring the operation type, after the same
	 * existence check as atualizaLojas.
	 */
	private void montaLojas( DadosPlanoPagamento dados, PlanoPagamento planoPagamento ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		
		if( planoPagamento != null && dados != null )
		{
			if( dados != null && dados.getLojas() != null )
			{ 
				Vector codLojas = dados.getLojas().getValor();
				
				if( codLojas != null )
				{
					Enumeration enumer = codLojas.elements();					
					while( enumer.hasMoreElements() )
					{
						DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) enumer.nextElement();
						String codLoja = dadoOp.getCodigo();
						if( codLoja != null && !codLoja.trim().equals( "" ) )
						{	ChaveString chaveLoja = new ChaveString( codLoja );
							if( !consultaLoja( chaveLoja ) )
								throw new ExcecaoDadoInvalido( "PL70" );
							planoPagamento.insereLoja( codLoja );							
						}
					}
				}				
			}
		}
	}

	/**
	 * Returns a fixed list of TipoTransacaoBanco pairs for the operation number; the data argument
	 * is not read. Operations 1 and 3 return the same three pairs, 2 returns one and 6 returns
	 * two; any other number raises ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco retorno[];
		switch( operacao )
		{
			case 1:
			{
				retorno = new TipoTransacaoBanco[3];
				retorno[0] = new TipoTransacaoBanco( 100, 7 );
				retorno[1] = new TipoTransacaoBanco( 107, 6 );				
				retorno[2] = new TipoTransacaoBanco( 106, 6 );								
				
				break;
			}
			case 2:
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 7 );				
				break;
			}
			case 3:
			{
				retorno = new TipoTransacaoBanco[3];
				retorno[0] = new TipoTransacaoBanco( 100, 7 );
				retorno[1] = new TipoTransacaoBanco( 107, 6 );				
				retorno[2] = new TipoTransacaoBanco( 106, 6 );								
				break;
			}
			case 6:
			{
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco( 100, 6 );								
				retorno[1] = new TipoTransacaoBanco( 107, 6 );								
				break;
			}
			default:
			{
				throw new ExcecaoParametroInvalido();
			}
		}
		return retorno;
	}

	/**
	 * Sets only the plan, receipt-form and store services; the layout, mercadológico, function and
	 * user registries stay null, so data that needs them must go through the other constructor.
	 */
	public MontaPlanoPagamento( CadastroPlanoPagamento cadPlanos,	 CadastroFormasRecebimento cadReceb, IntConsultaLoja intConsulta )
	{
		cadastroPlanos = cadPlanos;
		cadastroReceb = cadReceb;
		interfaceConsultaLoja = intConsulta;
	}
	
	/**
	 * Wires every registry this class uses.
	 */
	public MontaPlanoPagamento( CadastroPlanoPagamento cadPlanos,	CadastroFormasRecebimento cadReceb,	CadastroLayout cadLay,
						CadastroMercadologico cadMerc,	CadastroFuncoes cadFuncoes,	CadastroUsuarios cadUsuarios, IntConsultaLoja intConsulta )
	{
		cadastroPlanos = cadPlanos;
		cadastroReceb = cadReceb;
		cadastroLayout = cadLay;
		cadastroMerc = cadMerc;
		cadastroFuncoes = cadFuncoes;
		cadastroUsuarios = cadUsuarios;
		interfaceConsultaLoja = intConsulta;
	}
	
	/**
	 * Delegates the store-existence check to the injected store query service.
	 */
	public boolean consultaLoja( ChaveString codigoLoja ) throws ExcecaoErroCAD
	{
		return interfaceConsultaLoja.consultaLoja( codigoLoja );
	}
	
	/**
	 * Replaces the factor faixas of a fixed-parcel-by-faixa plan when a faixa vector is sent:
	 * current keys are collected, each faixa removed with failures printed, then each faixa in the
	 * data added. An invalid faixa raises its code; a duplicate is printed and skipped.
	 */
	private void atualizaConjFaixas( DadosPlanoNumeroParcelasFixasPorFaixa dadosPlano, PlanoNumeroParcelasFixasPorFaixa nPlano ) throws ExcecaoDadoInvalido
	{
		if( dadosPlano.getFaixas() != null )
		{
			
			Enumeration enumFaixas = (Enumeration)nPlano.consultaFaixa();
			Vector vetorChaves = new Vector();
			while( enumFaixas.hasMoreElements() )
			{
				Chave chaveFaixa = ((FaixaFator)enumFaixas.nextElement()).getChave();
				vetorChaves.add( chaveFaixa );					
			}
			for( int i = 0; i < vetorChaves.size(); i++ )
				try{	nPlano.excluiFaixa( (Chave)vetorChaves.get( i ) );	}
				catch( Exception e ){ e.printStackTrace(); }
			
			Vector vetorFaixas = dadosPlano.getFaixas().getValor();
			for( int i = 0; i < vetorFaixas.size(); i++ )
			{
				DadoOpcaoVetorFaixaFator f = (DadoOpcaoVetorFaixaFator)vetorFaixas.elementAt( i );
				FaixaFator faixaAtual = f.getValor();
				try{
					nPlano.incluiFaixa( faixaAtual );					
				}
				catch( ExcecaoFaixaFatorInvalida ex )	{ throw new ExcecaoDadoInvalido( ex.getCodigo() ); }
				catch( ExcecaoObjetoJaExistente ex )	{ ex.printStackTrace(); }
			}
		}
	
	}

	/**
	 * Replaces the day faixas of a variable-parcel plan: the set is cleared, then each faixa in
	 * the data is checked for an end not before its start (FAIN02) and added.
	 */
	private void atualizaConjFaixas( DadosPlanoNumeroParcelasVariaveis dadosPlano, PlanoNumeroParcelasVariaveis nPlano ) throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if( dadosPlano.getFaixas() != null )
		{
			nPlano.getFaixas().limpa();

			Vector v = dadosPlano.getFaixas().getValor();
			for( int i = 0; i < v.size(); i++ )
			{
				DadoOpcaoVetorFaixaDias fd = (DadoOpcaoVetorFaixaDias)v.elementAt( i );
				FaixaDias fd1 = fd.getValor();
				if(fd1.getDiaFim() < fd1.getDiaInicio())
					throw new ExcecaoDadoInvalido( "FAIN02" );
				// A faixa the plan rejects on the first attempt is skipped silently; a duplicate
				// is deleted by its key and added again, and a failure on that retry raises its
				// code.
				try{
					nPlano.incluiFaixas( fd.getValor() );
				}catch( ExcecaoFaixaInvalida ex )
				{
				}catch( ExcecaoObjetoJaExistente ex )
				{
					nPlano.deletaFaixas( (ChaveString)(fd.getValor().getChave()) );
					try{
						nPlano.incluiFaixas( fd.getValor() );
					}
					catch( ExcecaoFaixaInvalida ex2 )	{ throw new ExcecaoDadoInvalido( ex2.getCodigo() ); }
					catch( ExcecaoObjetoJaExistente ex2 )	{ throw new ExcecaoDadoInvalido( ex2.getCodigo() ); }
				}
			}
		}
	}

	/**
	 * Removes each current receipt form from the à-vista plan, stopping at the first failure,
	 * which is printed, then adds each code in the data. Codes are parsed outside the try, so a
	 * non-numeric one raises NumberFormatException; an unknown code raises RE14; other failures
	 * are printed and that code skipped.
	 */
	private void atualizaConjFormasRecebimento( DadosPlanoAVista dadosAVista, PlanoAVista nPlano ) throws ExcecaoDadoInvalido
	{
		Vector vetorFormas = dadosAVista.getFormaRecebimento().getValor();
		
		if( vetorFormas != null )
		{
			if( nPlano.getFormaRecebimento() != null )
			{
				Enumeration enumFormas = nPlano.getFormaRecebimento().elementos();	
				try{
					while( enumFormas.hasMoreElements() )
					{
						FormasRecebimento formasRecebimento = (FormasRecebimento)enumFormas.nextElement();
						nPlano.deletaFormaRecebimento( (ChaveInteira)formasRecebimento.getChave() );
					}
				}catch( Exception e ){ e.printStackTrace(); }
			}
			
			for( int i = 0; i < vetorFormas.size(); i++ )
			{
				DadoOpcaoVetorValorString dovFormas = (DadoOpcaoVetorValorString)vetorFormas.get( i );
				ChaveInteira chaveInteiraForma = new ChaveInteira( Integer.parseInt( dovFormas.getCodigo() ) );
				FormasRecebimento formaTemp = null;
				try
				{
					formaTemp = (FormasRecebimento)cadastroReceb.busca( chaveInteiraForma );
					nPlano.incluiFormaRecebimento( formaTemp );
				}
				catch( ExcecaoObjetoInexistente e )
				{ throw new ExcecaoDadoInvalido( FORMA_INEXISTENTE ); }
				catch( Exception e )
				{ e.printStackTrace(); }
			}
		}
	}

	/**
	 * Replaces the plan's function access list when a function vector is sent: keys are collected,
	 * each access removed, then each function in the data loaded and added with its access value.
	 * A full list raises PL43, an unknown code FN003 as ExcecaoObjetoInexistente, and a duplicate
	 * is printed.
	 */
	private void atualizaConjFuncoes( DadosPlanoPagamento dadoPlanoPagamento, PlanoPagamento plano ) throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		DadoAcessibilidadePlano dadoAcesso = dadoPlanoPagamento.getAcessibilidade();
		
		if( dadoAcesso.getFuncoes() != null && dadoAcesso.getFuncoes().getValor() != null )
		{
			Enumeration enumFuncoes = plano.getAcessibilidade().consultaFuncoes();
			Vector vetorChFuncs = new Vector();
			while( enumFuncoes.hasMoreElements() )
			{
				AcessoFuncao acessoFuncTemp = (AcessoFuncao)enumFuncoes.nextElement();
				vetorChFuncs.add( acessoFuncTemp.getChave() );
			}
			
			try
			{
				for( int i = 0; i < vetorChFuncs.size(); i++ )
				{
					plano.getAcessibilidade().excluiFuncao( (Chave)vetorChFuncs.get( i ) );
				}
			}catch( ExcecaoObjetoInexistente e ){ e.printStackTrace(); }
			
			Vector vetorFuncoes = dadoAcesso.getFuncoes().getValor();
			for( int i = 0; i < vetorFuncoes.size(); i++ )
			{
				DadoOpcaoVetorAcesso dvaFunc = (DadoOpcaoVetorAcesso)vetorFuncoes.get( i );
				Funcao func = null;
				try{
					func = (Funcao)cadastroFuncoes.busca( new ChaveString( dvaFunc.getCodigo().trim() ) );
					plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func, dvaFunc.getAcesso() ) );
					
				}
				catch( ExcecaoLimiteAcessibilidadeExcedido e )
				{	throw new ExcecaoDadoInvalido( "PL43" ); }
				catch( ExcecaoObjetoInexistente e )
				{	throw new ExcecaoObjetoInexistente( FUNCAO_INEXISTENTE ); }
				catch( ExcecaoObjetoJaExistente e )
				{	e.printStackTrace(); }
			}
		}
	}

	/**
	 * Removes all current macro operations, collecting keys first, with any failure printed and
	 * the rest skipped, then adds each macro in the data keyed by its second value with its first
	 * value as payload. A duplicate raises its code; other failures are printed.
	 */
	private void atualizaConjMacroOperacoes( DadosPlanoPagamento dadosPlanoPag, PlanoPagamento plano ) throws ExcecaoDadoInvalido
	{
		if( plano.getMacros() != null )
		{
			Enumeration enumMacroOperacoes = plano.getMacros().elementos();
			Vector vetorChaves = new Vector();
			
			try
			{
				while( enumMacroOperacoes.hasMoreElements() )
				{	
					MacroAssociadaAComponente macroOperTemp = (MacroAssociadaAComponente) enumMacroOperacoes.nextElement();
					vetorChaves.add( macroOperTemp.getChave() );
				}
				for( int i = 0; i < vetorChaves.size(); i++ )
					plano.excluiMacroOperacao( (ChaveString)vetorChaves.get( i ) );
			}
			catch( Exception e )
			{ e.printStackTrace(); }			
		}
		if( dadosPlanoPag.getMacroOperacoes() != null )
		{
			Vector vetorMacros = dadosPlanoPag.getMacroOperacoes().getValor();
			if( vetorMacros != null )
			{
				for( int i = 0; i < vetorMacros.size(); i++ )
				{	
					DadoOpcaoVetorStringDuplo dadoMac = (DadoOpcaoVetorStringDuplo)vetorMacros.get( i );
					try{
						plano.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ), dadoMac.getValor() );
					}
					catch( ExcecaoObjetoJaExistente ex )	{ throw new ExcecaoDadoInvalido( ex.getCodigo() ); }
					catch( Exception e )	{ e.printStackTrace();}
				}
			}
		}
	}

	/**
	 * Same replacement pattern for mercadológico access: collect keys, remove each, then load and
	 * add each code from the data. Unknown codes raise MR021 as ExcecaoObjetoInexistente, a full
	 * list raises PL43, and duplicates are printed.
	 */
	private void atualizaConjMercadologicos( DadosPlanoPagamento dadoPlanoPagamento, PlanoPagamento plano ) throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		DadoAcessibilidadePlano dadoAcesso = dadoPlanoPagamento.getAcessibilidade();
		if( dadoAcesso.getMercadologicos() != null && dadoAcesso.getMercadologicos().getValor() != null  )
		{
			Enumeration enumMercs = plano.getAcessibilidade().consultaMercadologicos();
			Vector vetorChMercs = new Vector();
			while( enumMercs.hasMoreElements() )
			{
				AcessoMercadologico acessoMercTemp = (AcessoMercadologico)enumMercs.nextElement();
				vetorChMercs.add( acessoMercTemp.getChave() );
			}
			
			try
			{
				for( int i = 0; i < vetorChMercs.size(); i++ )
				{
					plano.getAcessibilidade().excluiMercadologico( (Chave)vetorChMercs.get( i ) );
				}
			}catch( ExcecaoObjetoInexistente e ){ e.printStackTrace(); }
			
			Vector vetorMercs = dadoAcesso.getMercadologicos().getValor();
			
			for( int i = 0; i < vetorMercs.size(); i++ )
			{
				DadoOpcaoVetorAcesso dvaMerc = (DadoOpcaoVetorAcesso)vetorMercs.get( i );
				Mercadologico merc = null;
				try{
					merc = (Mercadologico)cadastroMerc.busca( new ChaveString( dvaMerc.getCodigo().trim() ) );
					plano.getAcessibilidade().incluiMercadologico( new AcessoMercadologico( merc, dvaMerc.getAcesso() ) );
				}
				catch( ExcecaoObjetoInexistente e )
				{	throw new ExcecaoObjetoInexistente( MERCADOLOGICO_INEXISTENTE ); }
				catch( ExcecaoLimiteAcessibilidadeExcedido e )
				{	throw new ExcecaoDadoInvalido( "PL43" ); }
				catch( ExcecaoObjetoJaExistente e )
				{	e.printStackTrace(); }
			}
		}
	}

	/**
	 * Replaces the parcels of a fixed-parcel plan when a parcel vector is sent: keys come from
	 * chaves(), each is deleted, then every parcel in the data is added. A parcel the plan rejects
	 * is logged and skipped, so the result may hold fewer parcels than sent. Returns the plan
	 * passed in.
	 */
	private PlanoNumeroParcelasFixas atualizaConjParcelas( DadosPlanoNumeroParcelasFixas dadosFix, PlanoNumeroParcelasFixasExtensivel nPlano ) throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		if( dadosFix.getParcelas() != null && dadosFix.getParcelas().getValor() != null )
		{
			Enumeration enumChParcelas = nPlano.getParcelas().chaves();
			Vector vetorChParcelas = new Vector();
			while( enumChParcelas.hasMoreElements() )
			{
				Chave chaveParcela = (Chave)enumChParcelas.nextElement();
				vetorChParcelas.add( chaveParcela );
			}

			try
			{
				for( int i = 0; i < vetorChParcelas.size(); i++ )
				{
					Chave chaveParcela = (Chave)vetorChParcelas.get( i );
					nPlano.getParcelas().deleta( chaveParcela );
				}
			}
			catch( ExcecaoObjetoInexistente e ){ e.printStackTrace(); }
			
			Vector vetorParcelas = dadosFix.getParcelas().getValor();
			
			for( int i = 0; i < vetorParcelas.size(); i++ )
			{
				DadoOpcaoVetorParcela dadoOVParc = (DadoOpcaoVetorParcela)vetorParcelas.get( i );
				try{
					nPlano.incluiParcelas( dadoOVParc.getValor() );
				}
				catch( ExcecaoParcelaInvalida ex ){  CSIDebug.println( "MontaPlano:atualizaConjPArcelas() -> erro na inc. parcela: " + ex.getMessage(), 3 ); }
				catch( ExcecaoObjetoJaExistente ex ) { ex.printStackTrace(); }
			}
		}
		return nPlano;
	}

	/**
	 * Replaces user access the same way as functions and mercadológicos. Each user is loaded
	 * before any other check, so an unknown code raises US18 first; a full list raises PL46.
	 */
	private void atualizaConjUsuarios( DadosPlanoPagamento dadoPlanoPagamento, PlanoPagamento plano ) throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		DadoAcessibilidadePlano dadoAcesso = dadoPlanoPagamento.getAcessibilidade();
		if( dadoAcesso.getUsuarios() != null && dadoAcesso.getUsuarios().getValor() != null )
		{
			Enumeration enumUSuarios = plano.getAcessibilidade().consultaUsuarios();
			Vector vetorChUsuarios = new Vector();
			while( enumUSuarios.hasMoreElements() )
			{
				AcessoUsuario acesoUsuTemp = ( AcessoUsuario )enumUSuarios.nextElement();
				vetorChUsuarios.add( acesoUsuTemp.getChave() );
			}
			
			try
			{
				for( int i = 0; i < vetorChUsuarios.size(); i++ )
				{
					plano.getAcessibilidade().excluiUsuario( (Chave)vetorChUsuarios.get( i ) );
				}
			}catch( ExcecaoObjetoInexistente e ){ e.printStackTrace(); }
			
			Vector vetorUsuarios = dadoAcesso.getUsuarios().getValor();
			for( int i = 0; i < vetorUsuarios.size(); i++ )
			{
				DadoOpcaoVetorAcesso dvaUsuario = (DadoOpcaoVetorAcesso)vetorUsuarios.get( i );
				Usuario usario = null;
				String cod = dvaUsuario.getCodigo().trim();						
				boolean acesso = dvaUsuario.getAcesso();
				try
				{
					usario = (Usuario)cadastroUsuarios.busca( new ChaveString( cod ) );
					// A user whose trimmed code is "1" cannot be given access false; the PL59
					// error is not among the catches below, so it leaves the method as thrown.
					// Example: code " 1 " with acesso false raises PL59.
					if( cod.equals("1") && !acesso )
						throw new ExcecaoDadoInvalido( "PL59" );
					plano.getAcessibilidade().incluiUsuario( new AcessoUsuario( usario, acesso ) );
				}
				catch( ExcecaoObjetoInexistente e ){
					throw new ExcecaoObjetoInexistente(USUARIO_INEXISTENTE ); 
				}
				catch( ExcecaoLimiteAcessibilidadeExcedido e )
				{	throw new ExcecaoDadoInvalido( "PL46" ); }
				catch( ExcecaoObjetoJaExistente e )
				{	e.printStackTrace(); }
			}
		}
	}
}
