/*
 * Maps an element of a vector between the fields of flat file records and an object graph, in both
 * directions. entrada must be called after setObject: it walks the composition, fills attributes
 * from matching unconsumed CampoClasse fields, and builds or reuses nested elements and vectors,
 * recursing into their mapeadores over the same field array. For nested types with registered
 * subclasses, it picks the concrete class from a tipoObjeto code field or from a mask name through
 * TabelaSubclasses. saida reverses this: it writes attribute values and subclass codes into
 * DetalheSDI fields and recurses into nested elements. For each vector it runs
 * MapeadorVetor.saida, then reruns itself once per element over the detalhes selected by
 * determinaDetalhes. The foiMapeado flags on fields and the objetosMapeados list are shared across
 * these recursive calls.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumericoCompactado;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorObject;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mapeador de Atributos Conjuntos (ElementosVetorCSI) 
 *
 */
public class MapeadorElementoVetor extends MapeadorObjeto implements Serializable {
	static final long serialVersionUID = -4000592526295338436L;
	
	/**
	 * Attribute that entrada sets to "inclusao" on DadoOpcaoVetorGeral objects when the read
	 * leaves it null.
	 */
	private static final String ATRIBUTO_TIPO_OPERACAO = "tipoOperacao";	
	/**
	 * Holds hash codes of vector objects that saida has already written. Being transient, it is
	 * null after deserialization and is created on first use.
	 */
	private transient ArrayList objetosMapeados;
		
	/** Construtor de um MapeadorElementoVetor
	 */
	public MapeadorElementoVetor( int tipoCadastro ) {
		// The cadastro type is kept by MapeadorObjeto.
		super( tipoCadastro );
	}

	/**
	 * Entrada do MapeadorElementoVetor
	 * @param campos Campos do pacote cadastro para a mascara Atual.
	 * @return Objeto instanciado.
	 */
	public Object entrada( CampoArquivo[] campos ) {
		// Entrada dos Campos do Objeto Composicao
		for( Iterator itMapeadores = this.getComposicao().iterator(); itMapeadores.hasNext(); ) {
			// The element being filled is this mapeador's getObject(), so the caller must set it
			// before calling; the return value is that same object, possibly replaced.
			Mapeador map = (Mapeador) itMapeadores.next();
			
			if ( map instanceof MapeadorAtributo ) {
				String nomeAtributo = ((MapeadorAtributo) map).getNomeAtributo();
				String nomeDic      = ((MapeadorAtributo) map).getNomeDic();
					//setar o getObject para o map
				for ( int j=0; j < campos.length; j++) {
					// A field is used only if it is marked for mapping, not yet consumed, and not
					// a tipoObjeto code field, and its mask name equals the dictionary name.
					// tipoObjeto code fields are read by the nested element branch.
					if ( campos[j] instanceof CampoClasse ) {
						CampoClasse cc = (CampoClasse) campos[j];
						if ( cc.mapearCampo() && ! ((CampoArquivo)cc).getFoiMapeado() && ! cc.getMascaraAtributo().getNome().endsWith( "tipoObjeto" ) && cc.getMascaraAtributo().getNome().equals( nomeDic )) {
						 	((Mapeador)map).setObject( getObject() );
							((MapeadorAtributo)map).entrada( cc );
							// When the element itself counts as primitive, its value is the one
							// the attribute mapeador read, so that object replaces the element.
							if ( ConstantesMapeamento.ehPrimitivo( this.getObject().getClass().getName() ) ) {
								this.setObject( ((MapeadorAtributo)map).getObject() );								
							}
							// Only the first matching field feeds this attribute.
							break;
						}
					}
				}

				// Runs even when no field matched, so tipoOperacao ends up "inclusao" unless a
				// field or the existing object supplied a value.
				if ( this.getObject() instanceof DadoOpcaoVetorGeral && nomeAtributo.equals( MapeadorElementoVetor.ATRIBUTO_TIPO_OPERACAO ) ) {
					try {
						Field atributo = retornaAtributo( getObject(), nomeAtributo );
						if ( atributo != null ) {
							atributo.setAccessible( true );
							if ( atributo.get( this.getObject() ) == null )
							    atributo.set( this.getObject(), "inclusao" );
							// This break leaves the loop over the composition, so mapeadores after
							// tipoOperacao are not visited for this element.
							break;
						}
					} catch ( IllegalAccessException e ) { }
				}
							
			} else if ( map instanceof MapeadorElementoVetor ) {
				String nomeAtributo = ((MapeadorElementoVetor) map).getNomeAtributo();

				try {
					// retornaAtributo searches the class and its superclasses, stopping at Object
					// or ObjetoCadastro; null means the attribute is absent and this child is
					// skipped.
					Field atributo = retornaAtributo( getObject(), nomeAtributo );
					if ( atributo != null ) {
						atributo.setAccessible( true );
	
						Object objMapeado = null;
	
						// An already present nested object is reused and filled in place of a new
						// one.
						if ( atributo.get( this.getObject() ) != null )
							objMapeado = atributo.get( this.getObject() );
						else {
							// When the declared type has registered subclasses, the concrete class
							// must come from the record rather than from the field type.
							if ( TabelaSubclasses.temSubclasse( atributo.getType().getName() ) ) {
								boolean tipoInstanciado = false;
											
								for ( int i = 0; i < campos.length; i++ ) { 
								    if ( campos[i] instanceof CampoClasse ) {
										CampoClasse cc = ( CampoClasse ) campos[i];
											 
										// The code field is one whose mask name ends with
										// tipoObjeto and contains the attribute name, for example
										// endereco.tipoObjeto for attribute endereco.
										if ( cc.getMascaraAtributo().getNome().endsWith( "tipoObjeto" ) && 
											 cc.getMascaraAtributo().getNome().indexOf( nomeAtributo ) != -1 ) {
											
											// Only simple and packed numeric fields yield a code;
											// for any other field kind, null is passed to the
											// lookup.
											String codigoTipoObjeto = null;
											if ( cc instanceof CampoNumericoSimples )
												codigoTipoObjeto = (((CampoNumericoSimples)cc).getValor()).toString();
											else if ( cc instanceof CampoNumericoCompactado )
												codigoTipoObjeto = (((CampoNumericoCompactado)cc).getValor()).toString();													
											
											String tipoInstanciaAtributo = TabelaSubclasses.obtemTipoSubclassePeloCodigo( atributo.getType().getName(), codigoTipoObjeto );

											// An unknown code leaves objMapeado null, but the
											// field is still consumed and tipoInstanciado is still
											// set, so the mask-name fallback below does not run.
											if ( tipoInstanciaAtributo != null ){
												objMapeado = instanciaClasse( tipoInstanciaAtributo );
												try {
													atributo.set( this.getObject(),objMapeado );
												} catch ( IllegalAccessException e ) { }
											}
											((CampoArquivo)cc).setFoiMapeado( true );
											tipoInstanciado = true;
									    }
									}
								}
	
								// Fallback when no code field exists: the first field whose mask
								// name contains the attribute name and resolves to a subclass
								// picks the class.
								if ( !tipoInstanciado ) {
									for ( int i = 0; i < campos.length; i++ ) { 
										if ( campos[i] instanceof CampoClasse ) {
											CampoClasse cc = ( CampoClasse ) campos[i];
											if ( cc.getMascaraAtributo().getNome().indexOf( nomeAtributo ) != -1 ) {
												String tipoSubclasse = TabelaSubclasses.obtemTipoSubclassePelaMascara( cc.getMascaraAtributo().getNome(),atributo.getType().getName() );
												if ( tipoSubclasse != null ) {
													objMapeado = instanciaClasse( tipoSubclasse );	
													break;	
												}
											}
										}
									}
								}
							} else 
							    objMapeado = instanciaClasse( atributo.getType().getName() );
						}
	
						// Nothing is assigned when no object could be created, as when
						// instanciaClasse returned null or no subclass was resolved.
						if ( objMapeado != null ) { 
							((MapeadorElementoVetor)map).setObject( objMapeado );
							// The nested mapeador gets the same field array, so fields it consumes
							// stay consumed for the rest of this element. Its result is stored
							// back in the attribute.
							atributo.set( this.getObject(), ((MapeadorElementoVetor)map).entrada( campos ) );
						}
					} 
				} catch ( IllegalAccessException e ) { }

			} else if ( map instanceof MapeadorVetor ) {
				String nomeAtributo = ((MapeadorVetor) map).getNomeAtributo();
				
				try {
					Field atributo = retornaAtributo( getObject(), nomeAtributo );
					if ( atributo != null ) {
						atributo.setAccessible( true );

						Object objMapeado = atributo.get( this.getObject() );
						// A missing vector starts as an empty array of the component type, or as a
						// new instance of the declared type. The attribute is then set to whatever
						// MapeadorVetor.entrada returns, so an array can be replaced by a longer
						// one.
						if ( objMapeado == null ) {
							if ( atributo.getType().isArray() )
							    objMapeado = Array.newInstance( atributo.getType().getComponentType(), 0 );
							else
							    objMapeado = instanciaClasse( atributo.getType().getName() );	
						}
						((MapeadorVetor) map).setObject( objMapeado );

						atributo.set( this.getObject(), ((MapeadorVetor) map).entrada( campos ) );	
					}
				} catch ( IllegalAccessException e ) { }

			}
		}
		
       // Retorna o Objeto Mapeado (Resultante)
	return this.getObject();
	}

	/**
	 * Saida do Mapeador
	 * @param obj object do mapeador.
	 * @return Campos do copybook atual.
	 */
	public DetalheSDI[] saida( DetalheSDI[] detalhes, Object obj ) {	
		// An absent nested element writes nothing and returns the detalhes unchanged.
		if ( obj == null)
			return detalhes;
		
		// Saida dos Campos do Objeto Composicao
		int k = 0;		
		for( Iterator itMapeadores = this.getComposicao().iterator(); itMapeadores.hasNext(); ) {
			k++;
			// Pega o Mapeador da Composicao
			Mapeador map = (Mapeador) itMapeadores.next();
			// Reset for each child; once a field is written, the search over the remaining
			// detalhes stops.
			boolean jaMapeouElementoVetor = false;

			if ( map instanceof MapeadorAtributo ) {
				String nomeAtributo = ((MapeadorAtributo) map).getNomeAtributo();
				String nomeDic      = ((MapeadorAtributo) map).getNomeDic();

				for ( int i=0; i < detalhes.length; i++) {	
					CampoArquivo[] campos = detalhes[i].getListaCampo();
					for ( int j=0; j < campos.length; j++) {

						if ( campos[j] instanceof CampoClasse ) {
							CampoClasse cc = (CampoClasse) campos[j];

							// Consumed fields are skipped, so an element written again can reach a
							// later unconsumed occurrence only through the fields marked here.
							if ( ! ((CampoArquivo)cc).getFoiMapeado() ) {
								// The code written is the registered code of obj's runtime class,
								// or the field's default when none is registered. That field is
								// then marked consumed.
								if( cc.getMascaraAtributo().getNome().endsWith("tipoObjeto") && cc.getMascaraAtributo().getNome().equals(nomeDic) ) {
								    String tipoInstanciaAtributo = obj.getClass().getName();
									String codigoSubclasse       = TabelaSubclasses.obtemCodigoSubclasse( tipoInstanciaAtributo );
									
									CSIBigDecimal big = null;
									
									if ( codigoSubclasse != null )
										big = new CSIBigDecimal( codigoSubclasse );
									else {
										String valorDefault = cc.getValorDefault();
										big = new CSIBigDecimal( valorDefault );
									}
									
									// Only numeric fields receive the code; any other field kind
									// is marked consumed without a value.
									if ( cc instanceof CampoNumericoSimples )
										((CampoNumericoSimples)cc).setValor( big );
									else if ( cc instanceof CampoNumericoCompactado )
										((CampoNumericoCompactado)cc).setValor( big );																
									((CampoArquivo)cc).setFoiMapeado( true );
									jaMapeouElementoVetor = true;
									break;
								} else if ( cc.getMascaraAtributo().getNome().equals( nomeDic ) ) {
									cc = ((MapeadorAtributo)map).saida( cc, obj );
									jaMapeouElementoVetor = true;
									break;
								}
							}
						}
					}
					// Stops after the first detalhe in which this attribute was written.
					if ( jaMapeouElementoVetor )
						break;
				}
			} else if ( map instanceof MapeadorElementoVetor ) {
				String nomeAtributo = ((MapeadorElementoVetor) map).getNomeAtributo();				
				try {
					Field atributo = retornaAtributo( obj, nomeAtributo );
					if ( atributo != null ) {
						atributo.setAccessible( true );
						Object objMapeado = atributo.get( obj );
						// A null nested value returns at the start of the recursive call, so the
						// detalhes pass through unchanged.
						detalhes = ((MapeadorElementoVetor) map).saida( detalhes, objMapeado );
					}
				} catch ( IllegalAccessException e ) {
				}
			} else if ( map instanceof MapeadorVetor ) {
				if ( this.objetosMapeados == null )
					this.objetosMapeados = new ArrayList();				
				
				// Generic vector mapeadores are not written by this method.
				if ( !((MapeadorVetor) map).isMapeadorVetorGenerico() ) {
					String nomeAtributo = ((MapeadorVetor) map).getNomeAtributo();
					Object objMapeado = null; 
					
					try {
						Field atributo = retornaAtributo( obj, nomeAtributo );
						if ( atributo != null ) {
							atributo.setAccessible( true );
							objMapeado = atributo.get( obj );
	
							// Vectors are recognised by hash code, so any object whose hashCode is
							// already recorded is not written again.
							if ( objMapeado != null && !this.objetosMapeados.contains( new Integer( objMapeado.hashCode() ) ) ) {
	
								detalhes = ((MapeadorVetor) map).saida( detalhes, objMapeado );
								// The hash is recorded before the repetitions below, so when each
								// rerun of saida on obj reaches this vector again it skips it.
								// This prevents endless recursion.
								if ( ((MapeadorVetor) map).isUtilizouMapeador() ) {
									this.objetosMapeados.add( new Integer( objMapeado.hashCode() ) );
	
									if ( objMapeado instanceof DadoVetor ) {
										DadoVetor dadoVetor = (DadoVetor)objMapeado;
										int tamanhoDadoVetor = (dadoVetor.getValor()).size();
										for ( int i = 0; i < tamanhoDadoVetor; i++ ) {					   				
											// Each rerun writes into the same DetalheSDI objects,
											// because the filtered array holds references to them;
											// the returned array is not needed.
											this.saida( this.determinaDetalhes( detalhes, nomeAtributo ), obj );		
										}

									} else if ( objMapeado != null && ConstantesMapeamento.ehConjunto( obj.getClass() ) ) {
	
										Method metodoTamanho = null;									
										try {
											metodoTamanho = objMapeado.getClass().getDeclaredMethod( "tamanho" , null );
										} catch ( NoSuchMethodException nsm ) { }//fim do try
	
										// If the invocation fails, the count stays 0 and no
										// repetition is written.
										int retornoMetodoTamanho = 0;
	
										try {
											metodoTamanho.setAccessible( true );
											retornoMetodoTamanho = ((Integer) metodoTamanho.invoke( objMapeado, null )).intValue();
										} catch ( IllegalAccessException iae ) {
										} catch ( InvocationTargetException ite ) { }//fim do try
	
										for ( int i = 0; i < retornoMetodoTamanho; i++ ) {					   				
											this.saida( this.determinaDetalhes( detalhes, nomeAtributo ), obj );		
										}
										
									} else if ( objMapeado instanceof VetorObject ) {
										VetorObject vetorObject = (VetorObject)objMapeado;
										// The element count is read through VetorCSI.tamanho.
										int tamanhoVetorObject = ((VetorCSI )vetorObject).tamanho();
										for ( int i = 0; i < tamanhoVetorObject; i++ ) {					   				
											this.saida( this.determinaDetalhes( detalhes, nomeAtributo ), obj );		
										}										
									} else if ( objMapeado.getClass().isArray() ) {
										// For arrays, one rerun is made per array slot, including
										// null slots.
										for  (int i = 0; i < Array.getLength( objMapeado ); i++ ) {
		   									this.saida( this.determinaDetalhes( detalhes, nomeAtributo ), obj );
										}
									}
								}
							}
						}
					} catch ( IllegalAccessException iae ) {
					}//fim do try
				}
			}
		}
	return detalhes;
	}

	/**
	 * Determinar os Detalhes de acordo com a mascaraRepeticao, caso ela seja nula pega o proprio Detalhe
	 * 
	 * @param nomeAtrib nome do atributos
	 * @param detalhes detalhes iniciais
	 * @return novosDetalhes detalhes especificos para o campo de repeticao
	 */
	private DetalheSDI[] determinaDetalhes( DetalheSDI[] detalhes, String nomeAtrib ) {
		// Keeps detalhes with no repetition field, plus those whose repetition field contains the
		// attribute name. For attribute itens and repetition fields null, itens and pagamentos,
		// the first two are kept.
		ArrayList arrayNovosDetalhes = new ArrayList();
		DetalheSDI[] novosDetalhes = null;
		                  		   
		for ( int i = 0; i < detalhes.length; i++ ) {
        	if ( detalhes[i].getCampoDeRepeticao() == null )
        	   arrayNovosDetalhes.add( detalhes[i] );
        	else if ( detalhes[i].getCampoDeRepeticao().indexOf( nomeAtrib ) != -1 )
        	    arrayNovosDetalhes.add( detalhes[i] );
		}                                                                                                                                     
     
		// The result can be empty when every detalhe repeats for another attribute.
		novosDetalhes = new DetalheSDI[arrayNovosDetalhes.size()];
		arrayNovosDetalhes.toArray( novosDetalhes );
		
		return novosDetalhes;
	}	
}
