/*
 * Builds Layout objects from DadosLayout input, applies partial updates to stored layouts and
 * guards their deletion, as an implementation of IntManutencaoDados. New layouts go through monta.
 * The first listed component seeds the Layout, and each later one is added through
 * atualizaComponentesLayout as an inclusion; inclui then stores the result in cadLayout. Updates
 * go through altera, which fetches the stored layout by code, checks the version, copies flagged
 * common fields through montaCaracteristicasComuns and replays component operations; atualiza then
 * writes the layout back. exclui refuses to delete a layout still referenced by payment plans or
 * banks, and criaComponenteLayout is where component objects are built from input entries.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.constantes.TiposUnidadesLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps no per-call state beyond the three registries set at construction. Each public method
 * reads its input, consults or changes cadLayout, and reports invalid input as ExcecaoDadoInvalido
 * carrying one of the code constants below.
 */
public class MontaLayout implements IntManutencaoDados
{
    /**
     * Registry of layouts: looked up by code in altera and consulta, asked for a generated code in
     * monta, and given inclusions, updates and deletions.
     */
    private CadastroLayout      cadLayout;
    /**
     * Read only by exclui, to refuse deleting a layout that a payment plan still uses.
     */
    private CadastroPlanoPagamento cadPlanos;
    /**
     * Read only by exclui, for layouts referenced by a bank as its cheque or authentication
     * layout.
     */
    private CadastroBanco cadBancos;
    
    /**
     * Message codes handed to ExcecaoDadoInvalido when a check fails; the exception carries the
     * code rather than a text.
     */
    private final        static String CAMPO_DIC_INVALIDO = "LI05";
    private final        static String UNIDADE_INVALIDA = "LI06";
    private final        static String CODIGO_LAYOUT_INVALIDO = "LI03";
    private final        static String COMPONENTE_INVALIDO = "LI04";
    private final        static String NAO_HA_COMPONENTES_ASSOCIADOS = "LI10";
    private final        static String COMPONENTE_JA_ASSOCIADO = "LI11";
    private final        static String LAY_CODIGO_NAO_INFORMADO = "LI14";
    private final        static String COMP_NIVEL1_NAO_INFORMADO = "LI15";
    private final        static String COMP_NIVEL2_NAO_INFORMADO = "LI16";
    private final        static String TIPO_OPER_NAO_INFORMADA = "LI17";
    private final        static String COMP_INFORMADO_NAO_E_UNITARIO = "LI18";
    private final        static String COMP_NIVEL2_INEXISTENTE = "LI19";
    private final        static String COMP_NIVEL1_INEXISTENTE = "LI20";
    private final        static String TIPO_COMPONENTE_LAYOUT_INVALIDO = "LI21";
    private final        static String COMP_BUSCADO_INVALIDO = "LI22";
    private final        static String LAY_VERSAO_INCORRETA = "LI23";
    private final        static String MSG_ALTERACAO_NAO_REALIZADA = "LI24";
    private final        static String MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA = "LI25";
    private final        static String MSG_INCLUSAO_NAO_REALIZADA = "LI26";
    



    /**
    *Construtor
    */
    private MontaLayout(){}

    /**
    *Construtor
    */
    public MontaLayout(CadastroLayout novoCadLayout, CadastroPlanoPagamento novoCadPlanos, CadastroBanco novoCadBancos )
    {
        // The three references are stored as given, with no null check. cadLayout is dereferenced
        // by altera, consulta, monta, inclui, atualiza and exclui, and the other two only by
        // exclui.
        cadLayout = novoCadLayout;
        cadPlanos = novoCadPlanos;
        cadBancos = novoCadBancos;
    }


    /**
    * apenas obtem o objeto e o altera
     */
        public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
                                                                             ExcecaoDadoInvalido,
                                                                             ExcecaoObjetoInexistente
    {

        // Returns the stored Layout after changing it in memory; it does not persist anything,
        // which atualiza does afterwards. Input that is not a DadosLayout is rejected with code
        // TG40, and so is null, since instanceof is false for null.
        CSIDebug.println("**MontaLayout::altera->INICIO");
        Layout resultado;
        if( !( dado instanceof DadosLayout ) )
            throw new ExcecaoDadoInvalido("TG40", // mensagem para erro de inclusao de dados que nao sao de Layout
                                          "Layout", null, null);

        CSIDebug.println("**MontaLayout::altera->1");
        DadosLayout dadosLayout = (DadosLayout) dado;

        CSIDebug.println("**MontaLayout::altera->2");
        // The code is the lookup key. A missing code Dado or an empty value stops the update with
        // LAY_CODIGO_NAO_INFORMADO before the registry is touched.
        if( ( dadosLayout.getCodigo() == null ) || "".equals( dadosLayout.getCodigo().getValor() ) )
            throw new ExcecaoDadoInvalido( LAY_CODIGO_NAO_INFORMADO );

        String codigo = dadosLayout.getCodigo().getValor();

	    Data dataInicioValidade = null;
           // A start-of-validity date must be present on every update. The stored layout is looked
           // up only after this check passes.
           if( (dadosLayout.getDataInicioValidade() == null) || (dadosLayout.getDataInicioValidade().getValor() == null) )
               throw new ExcecaoDadoInvalido( MSG_ALTERACAO_NAO_REALIZADA, null, "Data de início de validade não informada." );
           else
           {
              dataInicioValidade = dadosLayout.getDataInicioValidade().getValor();
              resultado = cadLayout.busca(new ChaveString( codigo ) );

              CSIDebug.println("**MontaLayout::altera->3 - layout="+resultado);
              CSIDebug.println("**MontaLayout::altera->3 - Depois de validar a data de inicio de validade");
           }

          // Proceeds when checaVersao is false, or when the submitted version number equals the
          // stored one. Example: checaVersao true, submitted 3 and stored 4 falls to the else
          // branch and throws ExcecaoDadoInvalido wrapping ExcecaoVersaoIncorreta; with
          // checaVersao false the same input proceeds.
          if((( dadosLayout.getNumeroVersao() == resultado.getNumeroVersao() ) && checaVersao) || (!checaVersao) )
		  {
              CSIDebug.println("**MontaLayout::altera->4");
              // Common fields are copied before the components; only fields whose Dado has its
              // Altera flag set change.
              resultado = montaCaracteristicasComuns(dadosLayout,resultado);
              CSIDebug.println("**MontaLayout::altera->5");
              
              try
              {
                 // The if governs only the setter. The last-change date is applied only when its
                 // Dado exists, is flagged for change and holds a value. A date the Layout rejects
                 // becomes ExcecaoDadoInvalido carrying the original message.
                 if( (dadosLayout.getDataUltimaAlteracao() != null) &&
		               ((Dado)dadosLayout.getDataUltimaAlteracao()).getAltera() &&
		                dadosLayout.getDataUltimaAlteracao().getValor() != null)
                  resultado.setDataUltimaAlteracao(dadosLayout.getDataUltimaAlteracao().getValor());
                  CSIDebug.println("**MontaLayout::altera->6");
              }
              catch(ExcecaoDataInvalida e)
              {
                   throw new ExcecaoDadoInvalido( e.getMessage() );
              }
            
              CSIDebug.println("**MontaLayout::altera->7 - comps="+dadosLayout.getComponentes());
              // Component operations are replayed only when the components Dado is flagged for
              // change; otherwise the stored components stay as they are.
              if( (dadosLayout.getComponentes() != null) &&
                   dadosLayout.getComponentes().getAltera() )
              {
                  Vector vetorComps = dadosLayout.getComponentes().getValor();
                  CSIDebug.println("**MontaLayout::altera->8  - N_Comps="+vetorComps.size());      
                  // Entries run in list order against the same Layout, so a later entry sees what
                  // earlier ones did, for example a top-level array included before an entry
                  // placed inside it. Each element is cast to
                  // DadoOpcaoVetorComponenteLayoutNivel1, so other element types fail the cast.
                  for(int i=0; i<vetorComps.size(); i++)
                  {
                             DadoOpcaoVetorComponenteLayoutNivel1 dadoOV = ( DadoOpcaoVetorComponenteLayoutNivel1 ) vetorComps.get(i);
                             CSIDebug.println("MontaLayout::altera->dadoOV="+dadoOV);
                             // Any failure while applying an entry is printed and replaced by an
                             // ExcecaoDadoInvalido with no code, which ends the loop. This
                             // includes an ExcecaoDadoInvalido that carried a specific code.
                             // Entries applied before the failure remain applied to the Layout
                             // object.
                             try
                             {
                                 atualizaComponentesLayout( dadoOV, resultado );
                             }
                             catch( Exception e )
                             {
                                 e.printStackTrace();
                                 throw new ExcecaoDadoInvalido();
                             }
                             CSIDebug.println("MontaLayout::altera->Componente atualizado");
		    }
              }
              CSIDebug.println("**MontaLayout::altera->FIM");
              return ( (ObjetoCadastro) resultado );
           }
           else
               throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
	
     }

    /**
     * Persists an update: altera checks the version and changes the stored layout in memory, then
     * cadLayout.atualiza writes it back. If altera throws, cadLayout.atualiza is never called.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
                                                        ExcecaoObjetoInexistente,
                                                        ExcecaoDadoInvalido       
    {
        Layout lt = (Layout)this.altera(dado, checaVersao);
	    cadLayout.atualiza( lt );
        
   }
    /**
    * Modifica o(s) componente(s) de um dado layout. Este método recebe como entrada um objeto DadoOpcaoVetorComponenteLayoutNivel1 
    */
    private void atualizaComponentesLayout(DadoOpcaoVetorComponenteLayoutNivel1 dadoComp, Layout layout ) throws ExcecaoDadoInvalido
    {
        // Applies one operation to the layout's component tree, changing its sets in place. The
        // entry's class sets the depth. A Nivel1 entry works on the top-level set. A Nivel2 entry
        // works inside the top-level array or composite named by getCodigoComponenteNivel1. A
        // Nivel3 entry works on the unitary fields of a composite found inside a top-level array.
        ConjuntoComponentesLayout conjComps = layout.getComponentes();
        CSIDebug.println("MontaLayout::atualizaComponentesLayout->INICIO");
        CSIDebug.println("MontaLayout::atualizaComponentesLayout->dadoComp="+dadoComp);
        CSIDebug.println("MontaLayout::atualizaComponentesLayout->N_COMPS="+conjComps.tamanho());
        // An entry with no code, or an empty one, is ignored: nothing changes and no error is
        // raised.
        boolean adicionaComp=false;
            if (dadoComp.getCodigo() != null)
                if (!((dadoComp.getCodigo()).equals("")))
                    adicionaComp=true;
        if (adicionaComp)
        {
            // The deeper entry types are also passed where a Nivel1 entry is expected, so a Nivel3
            // value passes the Nivel2 and Nivel1 tests as well. Testing the deepest type first is
            // what sends each entry to its level.
            if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel3)
            {      
                CSIDebug.println("MontaLayout::atualizaComponentesLayout->1");
                DadoOpcaoVetorComponenteLayoutNivel3 dadoNivel3 = (DadoOpcaoVetorComponenteLayoutNivel3)dadoComp;
                // Both parent codes and the operation must be set, and each missing one has its
                // own code. The parent codes name the top-level array and, inside it, the
                // composite.
                String codCompNivel1 = ((DadoOpcaoVetorComponenteLayoutNivel2)dadoNivel3).getCodigoComponenteNivel1();
                if (codCompNivel1==null)
                    throw (new ExcecaoDadoInvalido(COMP_NIVEL1_NAO_INFORMADO) );
                String codCompNivel2 = dadoNivel3.getCodigoComponenteNivel2();
                if (codCompNivel2==null)
                    throw (new ExcecaoDadoInvalido(COMP_NIVEL2_NAO_INFORMADO) );
                String tipoOper = dadoNivel3.getTipoOperacao();
                if (tipoOper==null)
                    throw (new ExcecaoDadoInvalido(TIPO_OPER_NAO_INFORMADA) );
               
                // consulta is asked first, so a missing top-level parent gives
                // COMP_NIVEL1_INEXISTENTE. The component found must be an array; otherwise the
                // cast fails and COMP_BUSCADO_INVALIDO is thrown.
                if (!conjComps.consulta(new ChaveString(codCompNivel1)))
                    throw (new ExcecaoDadoInvalido(COMP_NIVEL1_INEXISTENTE) );
                ComponenteLayoutArray compArray=null;
                try
                {
                    compArray = (ComponenteLayoutArray)conjComps.busca(new ChaveString(codCompNivel1));
                }
                catch (ClassCastException e) 
                {
                    e.printStackTrace();
                    throw (new ExcecaoDadoInvalido(COMP_BUSCADO_INVALIDO) );
                }
                catch( Exception e )
                {
                   e.printStackTrace();
                }

                // The second-level parent is looked up in the array's own set and cast to a
                // composite. Its set of unitary fields is the target of the operation.
                ConjuntoComponentesLayout conjCompsArray = compArray.getComponentes();
                if (!conjCompsArray.consulta(new ChaveString(codCompNivel2)))
                    throw (new ExcecaoDadoInvalido(COMP_NIVEL2_INEXISTENTE) );
                ComponenteLayoutComposto compComposto = null;
                try
                {
                    compComposto = (ComponenteLayoutComposto)conjCompsArray.busca(new ChaveString(codCompNivel2));
                }
                catch( Exception e )
                {
                   e.printStackTrace();
                }
                
                ConjuntoComponenteLayoutUnitario conjCompsComposto = compComposto.getCamposUnitarios();
                // Operation names are compared after trimming. exclusao deletes by the entry's
                // code, inclusao builds and adds a new field, and alteracao deletes and then
                // re-adds. Any other name changes nothing.
                if (tipoOper.trim().equals("exclusao"))
                {
                    try
                    {
                        // A failed delete is printed and ignored, so deleting a code that is not
                        // present raises no error.
                        conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).getCodigo()));
                    }
                    catch( Exception e )
                    {
                     e.printStackTrace();
                    }

                }
                else if (tipoOper.trim().equals("inclusao"))
                {
                    // The new field must be unitary. If the set throws ExcecaoObjetoJaExistente,
                    // the entry is dropped without error.
                    ComponentesLayout comp = criaComponenteLayout(dadoNivel3);
		            if( ( comp instanceof ComponenteLayoutUnitario ) == false )
			            throw new ExcecaoDadoInvalido();
                    try
                    {
                        conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
                    }
                    catch( ExcecaoObjetoJaExistente existente )
                    {
                    }
                }
                else if (tipoOper.trim().equals("alteracao"))
                {
                    try
                    {
                        // Replacement is a delete followed by an include. If the code was absent,
                        // the delete failure is ignored and the step acts as an inclusion. If the
                        // rebuilt component is not unitary, the old field has already been removed
                        // when COMP_INFORMADO_NAO_E_UNITARIO is thrown.
                        conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).getCodigo()));
                    }
                    catch( Exception e )
                    {
                     e.printStackTrace();
                    }
                    ComponentesLayout comp = criaComponenteLayout(dadoNivel3);
		            if( ( comp instanceof ComponenteLayoutUnitario ) == false )
			            throw new ExcecaoDadoInvalido( COMP_INFORMADO_NAO_E_UNITARIO, ((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).getCodigo(),
                                                                               "", null) ;
                    try
                    {
                        conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
                    }
                    catch( ExcecaoObjetoJaExistente existente )
                    {
                    }
                }
            }
            else if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel2)
            {
                CSIDebug.println("MontaLayout::atualizaComponentesLayout->2");
                DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = (DadoOpcaoVetorComponenteLayoutNivel2)dadoComp;
                // Only the top-level parent code and the operation are required here. A parent
                // missing from the top-level set gives COMP_NIVEL1_INEXISTENTE.
                String codCompNivel1 = dadoNivel2.getCodigoComponenteNivel1();
                if (codCompNivel1==null)
                    throw (new ExcecaoDadoInvalido(COMP_NIVEL1_NAO_INFORMADO) );
                String tipoOper = dadoNivel2.getTipoOperacao();
                if (tipoOper==null)
                    throw (new ExcecaoDadoInvalido(TIPO_OPER_NAO_INFORMADA) );
                if ((conjComps.consulta(new ChaveString(codCompNivel1))) == false)
                        throw (new ExcecaoDadoInvalido(COMP_NIVEL1_INEXISTENTE) );

                ComponentesLayout compLayout = null;
                try
                {
                    // If busca throws, the error is printed and compLayout stays null. A null
                    // matches neither branch below and ends in TIPO_COMPONENTE_LAYOUT_INVALIDO.
                    compLayout = conjComps.busca(new ChaveString(codCompNivel1));
                }
                catch( Exception e )
                {
                   e.printStackTrace();
                }
                // An array parent accepts a component of any kind into its set. A null result from
                // criaComponenteLayout is skipped rather than added.
                if (compLayout instanceof ComponenteLayoutArray)
                {
                    ComponenteLayoutArray compArray = (ComponenteLayoutArray)compLayout;
                
                    ConjuntoComponentesLayout conjCompsArray = compArray.getComponentes();
                    if (tipoOper.trim().equals("exclusao"))
                    {
                        try
                        {
                            conjCompsArray.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
                        }
                        catch( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (tipoOper.trim().equals("inclusao"))
                    {
                        ComponentesLayout comp = criaComponenteLayout(dadoNivel2);
			            try
			            {
			                if( comp != null)
			                    conjCompsArray.inclui(comp);
			             }
			             catch( ExcecaoObjetoJaExistente existente )
			             {
			             }
                    }
                    else if (tipoOper.trim().equals("alteracao"))
                    {
                        try
                        {
                            // Delete and then include, as at the deeper level; a missing old entry
                            // is tolerated.
                            conjCompsArray.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
                        }
                        catch( Exception e )
                        {
                            e.printStackTrace();
                        }
                        ComponentesLayout comp = criaComponenteLayout(dadoNivel2);
			            try
			            {
			                if( comp != null)
			                    conjCompsArray.inclui(comp);
			             }
			             catch( ExcecaoObjetoJaExistente existente )
			             {
			             }
                    }
                }
                else if (compLayout instanceof ComponenteLayoutComposto)
                {
       	            // A composite parent holds only unitary fields. Inclusion and replacement
       	            // therefore reject any other component with COMP_INFORMADO_NAO_E_UNITARIO,
       	            // naming the entry's code.
       	            ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto)compLayout;

                    ConjuntoComponenteLayoutUnitario conjCompsComposto = compComposto.getCamposUnitarios();
                    if (tipoOper.trim().equals("exclusao"))
                    {
                        try
                        {
                            conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
                        }
                        catch( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (tipoOper.trim().equals("inclusao"))
                    {
                        ComponentesLayout comp = criaComponenteLayout(dadoNivel2);
		                if( comp instanceof ComponenteLayoutUnitario )
		                {
		                    try
		                    {
		                        conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
		                    }
		                    catch( ExcecaoObjetoJaExistente existente )
		                    {
		                    }
		                }
		                else
                            throw new ExcecaoDadoInvalido( COMP_INFORMADO_NAO_E_UNITARIO, ((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo(),
                                                                               "", null);
                    }
                    else if (tipoOper.trim().equals("alteracao"))
                    {
                        try
                        {
                            // For replacement the old field is deleted before the type check, so a
                            // rejected replacement still leaves the field removed from the
                            // composite.
                            conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
                        }
                        catch( Exception e )
                        {
                           e.printStackTrace();
                        }
                        ComponentesLayout comp = criaComponenteLayout(dadoNivel2);
		                if( comp instanceof ComponenteLayoutUnitario )
		                {
		                    try
		                    {
		                        conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
		                    }
		                    catch( ExcecaoObjetoJaExistente existente )
		                    {
		                    }
		                } 
		                else
                            throw new ExcecaoDadoInvalido(COMP_INFORMADO_NAO_E_UNITARIO, ((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo(),
                                                                               "", null);
                    }
                }
                else
                    throw (new ExcecaoDadoInvalido(TIPO_COMPONENTE_LAYOUT_INVALIDO, codCompNivel1,
                                                                               "", null) );
	        }
            else if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel1)
            {
                CSIDebug.println("MontaLayout::atualizaComponentesLayout->3");
                // A top-level entry needs only the operation, and it works directly on the
                // layout's own component set.
                DadoOpcaoVetorComponenteLayoutNivel1 dadoNivel1 = (DadoOpcaoVetorComponenteLayoutNivel1)dadoComp;
                String tipoOper = dadoNivel1.getTipoOperacao();
                if (tipoOper==null)
                    throw (new ExcecaoDadoInvalido(TIPO_OPER_NAO_INFORMADA) );
                if (tipoOper.trim().equals("exclusao"))
                {
                    CSIDebug.println("MontaLayout::atualizaComponentesLayout->3.1");
                    try
                    {
                        // A failed delete is printed and ignored.
                        conjComps.deleta(new ChaveString(dadoNivel1.getCodigo()));
                    }
                    catch( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
                else if(tipoOper.trim().equals("inclusao"))
                {
                    CSIDebug.println("MontaLayout::atualizaComponentesLayout->3.2");
                    // A duplicate reported as ExcecaoObjetoJaExistente leaves the set unchanged
                    // and raises no error.
                    ComponentesLayout comp = criaComponenteLayout(dadoNivel1);
                    try
                    {
			            conjComps.inclui(comp);
                    }
                    catch( ExcecaoObjetoJaExistente existente )
                    {
                    }
                }
                else if(tipoOper.trim().equals("alteracao"))
                {
                    CSIDebug.println("MontaLayout::atualizaComponentesLayout->3.3");
                    try
                    {
                         // Replacement deletes the old top-level component by code, then builds
                         // and includes the new one. If the old code is absent, this behaves like
                         // an inclusion.
                         conjComps.deleta(new ChaveString(dadoNivel1.getCodigo()));
                    }
                    catch( Exception e )
                    {
                         e.printStackTrace();
                    }
                    CSIDebug.println("MontaLayout::atualizaComponentesLayout->3.4");
                    ComponentesLayout comp = criaComponenteLayout(dadoNivel1);
                    CSIDebug.println("MontaLayout::atualizaComponentesLayout->3.5");
                    try
                    {
                        conjComps.inclui(comp);
                        CSIDebug.println("MontaLayout::atualizaComponentesLayout->3.6");
                    }
                    catch( ExcecaoObjetoJaExistente existente )
                    {
                    }

                }
            }
        }
        // Counts only the top-level set, so changes inside arrays or composites do not change this
        // number.
        CSIDebug.println("MontaLayout::atualizaComponentesLayout->N_COMPS="+conjComps.tamanho());
        CSIDebug.println("MontaLayout::atualizaComponentesLayout->FIM");
    }

    /**
     * return true or false if the given DadosGerais object is part of the CAD
     *@param   dado      object
     *@exception         ExcecaoErroCAD           thrown if an error throws on the CAD
     *@exception         ExcecaoDadoInvalido      thrown if the DadosGerais isnt a DadosLayout
     */
    public boolean consulta(DadosGerais dado)
                             throws ExcecaoErroCAD,
                                    ExcecaoDadoInvalido
    {
       // Input that is not a DadosLayout, including null, is rejected with TG40. Returns false
       // when no code Dado is present; otherwise returns the registry's answer for the code value.
       if( !( dado instanceof DadosLayout ) )
	  throw new ExcecaoDadoInvalido("TG40",
				       "Layout", null, null);

       boolean resultado = false;
       DadosLayout dadosLayout = (DadosLayout) dado;

       if( dado != null && dadosLayout.getCodigo() != null )
       {
	  resultado = cadLayout.consulta( new ChaveString( dadosLayout.getCodigo().getValor() ));
       }

       return resultado;
    }

    /**
    * Retorna um componente de layout dado um DadoOpcaoVetorComponenteLayoutNivel1
    */
    private ComponentesLayout criaComponenteLayout( DadoOpcaoVetorComponenteLayoutNivel1 dadoNivel1 ) throws ExcecaoDadoInvalido
    {
       // Returns null when the entry is null. The component kind comes from comparing
       // getTipoComponente with the entry's constants, and every kind receives the same position
       // rectangle, code and info.
       ComponentesLayout compLayout = null;
       CSIDebug.println("MontaLayout::criaComponenteLayout->INICIO");

       if( dadoNivel1 != null )
       {
          double linhaInicial  = dadoNivel1.getLinhaInicial ();
          double linhaFinal    = dadoNivel1.getLinhaFinal   ();
          double colunaInicial = dadoNivel1.getColunaInicial();
          double colunaFinal   = dadoNivel1.getColunaFinal  ();
          String codigoComp = dadoNivel1.getCodigo      ();
          String info       = dadoNivel1.getInfo        ();
          // Text and field components also get background colour, text colour and font from the
          // entry; composite and array components get none of these.
          if (dadoNivel1.getTipoComponente() == dadoNivel1.COMPONENTE_LAYOUT_TEXTO)
          {
             try
             {
		// A string the constructor rejects becomes ExcecaoDadoInvalido wrapping the original
		// exception.
		compLayout = new ComponenteLayoutTexto( linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info );
             } 
             catch( ExcecaoStringInvalido e )
             {
		throw new ExcecaoDadoInvalido( e );
             }
		((ComponenteLayoutTexto)compLayout).setCorFundo( dadoNivel1.getCorFundo() );
		((ComponenteLayoutTexto)compLayout).setCorLetra( dadoNivel1.getCorLetra() );
		((ComponenteLayoutTexto)compLayout).setFont( dadoNivel1.getFont() );
          }
          else
		if (dadoNivel1.getTipoComponente() == dadoNivel1.COMPONENTE_LAYOUT_CAMPO)
		{
		    try
		    {
			compLayout = new ComponenteLayoutCampo( linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info );
		    } catch( ExcecaoStringInvalido e )
		    {
			throw new ExcecaoDadoInvalido( e );
		    }
		    ((ComponenteLayoutCampo)compLayout).setCorFundo( dadoNivel1.getCorFundo() );
		    ((ComponenteLayoutCampo)compLayout).setCorLetra( dadoNivel1.getCorLetra() );
		    ((ComponenteLayoutCampo)compLayout).setFont( dadoNivel1.getFont() );
		}
		else
		    if (dadoNivel1.getTipoComponente() == dadoNivel1.COMPONENTE_LAYOUT_COMPOSTO)
                {
                    try
                    {
                        // For composites, ExcecaoComponentesLayoutInvalido and
                        // ExcecaoObjetoJaExistente are caught and dropped. compLayout then stays
                        // null and the method returns null.
                        compLayout = new ComponenteLayoutComposto( linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info );
                    } catch( ExcecaoStringInvalido e )
                    {
                        throw new ExcecaoDadoInvalido( e );
                    }
                    catch( ExcecaoComponentesLayoutInvalido e ){}
                    catch( ExcecaoObjetoJaExistente e ){}
                }
		        else
                {
                    // For arrays, ExcecaoComponentesLayoutInvalido likewise leaves the result
                    // null. A kind outside the four constants raises
                    // TIPO_COMPONENTE_LAYOUT_INVALIDO, with the offending type in the detail text.
                    if (dadoNivel1.getTipoComponente() == dadoNivel1.COMPONENTE_LAYOUT_ARRAY)
                    {
                        try
                        {
                            compLayout = new ComponenteLayoutArray( linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info );
                        } catch( ExcecaoStringInvalido e )
                        {
                            throw new ExcecaoDadoInvalido( e );
                        }
                        catch( ExcecaoComponentesLayoutInvalido e ){}

                    }
                    else
                        throw new ExcecaoDadoInvalido(TIPO_COMPONENTE_LAYOUT_INVALIDO, "", 
                                                                                 "tipo="+ dadoNivel1.getTipoComponente(), null) ;
                }
          }

          CSIDebug.println("MontaLayout::criaComponenteLayout->FIM");
          return compLayout;
	
    }


    /**
    * métodos de acesso ao BD
    */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
						ExcecaoErroCAD,
						ExcecaoObjetoInexistente,
						ExcecaoDadoInvalido
    {	
      //ver integridade referencial
	DadosLayout layout = (DadosLayout) dado;
	// The key comes from getChave, which requires a code value. Three reference checks then run in
	// order: payment plans, banks using the layout as a cheque layout, and banks using it as an
	// authentication layout. The first match throws ExcecaoIntegridadeReferencial and nothing is
	// deleted; both bank checks use the same code.
	ChaveString chave = (ChaveString) getChave( dado );
	if ( cadPlanos.consultaLayout(chave) )
	{
	    CSIDebug.println( "\n\n----------\nEXCECAO INTREF_LAYOUT_PLANO\n----------" );
	    throw new ExcecaoIntegridadeReferencial( "INTREF_LAYOUT_PLANO" );
	}
	if ( cadBancos.consultaPorLayoutCheque(chave.getValor()) )
	{
	    CSIDebug.println ( "\n\n----------\nEXCECAO INTREF_LAYOUT_BANCO\n----------" );
	    throw new ExcecaoIntegridadeReferencial( "INTREF_LAYOUT_BANCO" );
	}
	if ( cadBancos.consultaPorLayoutAutenticacao(chave.getValor()) )
	{
	    CSIDebug.println ( "\n\n----------\nEXCECAO INTREF_LAYOUT_BANCO\n----------" );
	    throw new ExcecaoIntegridadeReferencial( "INTREF_LAYOUT_BANCO" );
	}
      // Reached only when no plan or bank references the code.
      cadLayout.exclui( chave );
    }

    /**
    * get the key to access the database
    *@param   dado                             object
    *@exception ExcecaoDadoInvalido           thrown if the DadosGerais given isnt a DadosLayout or has no code
    *@return    Chave                          the key to access the database
    */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
    {
       // Unlike altera, this accepts an empty code value; only a missing Dado or a null value
       // raises TG35.
       if( !( dado instanceof DadosLayout ) )
	  throw new ExcecaoDadoInvalido("TG40", "Layout", null, null);

       DadosLayout dadosLayout = (DadosLayout) dado;

       ChaveString chave = null;

       if( ( dadosLayout.getCodigo() != null ) &&
		     ( dadosLayout.getCodigo().getValor() != null ) )
	     chave = new ChaveString( dadosLayout.getCodigo().getValor() );
       else	
	   throw new ExcecaoDadoInvalido("TG35");

       return chave;
    }

    /**
     * Builds the layout with monta and hands it to cadLayout. An error from monta stops the
     * inclusion before the registry is touched.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
						ExcecaoDadoInvalido,
						ExcecaoObjetoJaExistente
    {
	cadLayout.inclui((Layout)this.monta(dado));
    }
    
    public static void main(String[] args)
    {
       
    }
    
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD,
						                      ExcecaoDadoInvalido
    {
        // Builds a new Layout without reading any stored layout. The input is cast directly, so a
        // different DadosGerais type fails with ClassCastException instead of TG40.
        DadosLayout dadoLayout = (DadosLayout)dado;
       	Layout resultado;
	String codigo;
	Data dataInicioValidade = null;
	CSIDebug.println("**MontaLayout::monta->INICIO");
	// A supplied non-empty code is used as it is; otherwise cadLayout.getIdentificador provides
	// one.
	if( dadoLayout.getCodigo() != null && !"".equals( dadoLayout.getCodigo().getValor() ) )
	    codigo = dadoLayout.getCodigo().getValor();
	else
	    codigo = cadLayout.getIdentificador();
        CSIDebug.println("**MontaLayout::monta->1");
        
	// As in altera, a start-of-validity date is mandatory; here the failure uses
	// MSG_INCLUSAO_NAO_REALIZADA.
	if( (dadoLayout.getDataInicioValidade() == null) || (dadoLayout.getDataInicioValidade().getValor() == null) )
	   throw new ExcecaoDadoInvalido( MSG_INCLUSAO_NAO_REALIZADA, null, "Data de início de validade não informada." );
	else
	{
	   dataInicioValidade = dadoLayout.getDataInicioValidade().getValor();
	   CSIDebug.println("**MontaLayout::monta->Depois de verificar a data de inicio de validade");
        
        // At least one component is required. A missing list and an empty list both end in
        // NAO_HA_COMPONENTES_ASSOCIADOS.
        if( ( dadoLayout.getComponentes() != null ) && 
		( dadoLayout.getComponentes().getValor() != null ) )
        {
            CSIDebug.println("**MontaLayout::monta->2");
            Enumeration e = ( dadoLayout.getComponentes().getValor() ).elements();
	CSIDebug.println("**MontaLayout::monta->3 - O dado veio com "+dadoLayout.getComponentes().getValor().size()+" elementos");

            if (e.hasMoreElements())
            {
                CSIDebug.println("**MontaLayout::monta->4");
                // The first entry is built directly and becomes the component the Layout is
                // constructed with, whatever its level and operation; its parent codes, if any,
                // are not read.
                DadoOpcaoVetorComponenteLayoutNivel1 dov = (DadoOpcaoVetorComponenteLayoutNivel1)e.nextElement();
                CSIDebug.println("**MontaLayout::monta->5"+" dov ="+dov);
                ComponentesLayout cmp = criaComponenteLayout( dov );
                CSIDebug.println("**MontaLayout::monta->6"+" - comp="+cmp);
                try
                {
                    CSIDebug.println("**MontaLayout::monta-> Vai criar o Layout");
                    // The constructor and the later additions share one try. A rejected code
                    // string maps to CODIGO_LAYOUT_INVALIDO, an invalid component to
                    // COMPONENTE_INVALIDO and a duplicate to COMPONENTE_JA_ASSOCIADO. Any other
                    // exception is printed and leaves resultado null, including an
                    // ExcecaoDadoInvalido from a later entry.
                    resultado = new Layout( cmp, codigo );
			try
			{
			    ((ObjetoCadastro)resultado).setDataInicioValidade(dataInicioValidade);
			}
			catch( ExcecaoDataInvalida err )
			{
				throw new ExcecaoDadoInvalido( err.getCodigo() );
			}
                    CSIDebug.println("**MontaLayout::monta->Layout criado com "+ resultado.getComponentes().tamanho()+" elementos");
                    CSIDebug.println("**MontaLayout::monta->7 - Adicionando os elementos no Conjunto");
                    CSIDebug.println("**MontaLayout::monta->7.1 - e="+e);
                    CSIDebug.println("**MontaLayout::monta->7.2 - e.hasmore="+e.hasMoreElements());    
                    // Each later entry is forced to inclusao, which overwrites the operation on
                    // the caller's entry object, and is then added through
                    // atualizaComponentesLayout. Entries are added in order, so a nested entry
                    // must come after its parent. Example: [A array, B Nivel2 under A] works,
                    // while [B, A] makes B the first component and then adds A at top level.
                    while( e.hasMoreElements() )
                    {
                        CSIDebug.println("**MontaLayout::monta->8");
                        dov = (DadoOpcaoVetorComponenteLayoutNivel1)e.nextElement();
                        CSIDebug.println("**MontaLayout::monta->"+dov);
                        CSIDebug.println("**MontaLayout::monta->COD="+dov.getCodigo()+" TIPO_OPERACAO="+dov.getTipoOperacao());
                        dov.setTipoOperacao("inclusao");
                               
                        atualizaComponentesLayout( dov, resultado );
                        CSIDebug.println("**MontaLayout::monta->9  size="+resultado.getComponentes().tamanho());
                    }
                    CSIDebug.println("**MontaLayout::monta->7.3");
                } 
                catch(ExcecaoStringInvalido invalido)
                {
                   throw new ExcecaoDadoInvalido( CODIGO_LAYOUT_INVALIDO );
                } 
                catch( ExcecaoComponentesLayoutInvalido invalido )
                {
                   throw new ExcecaoDadoInvalido( COMPONENTE_INVALIDO );
                }
                catch( ExcecaoObjetoJaExistente existente )
                {
                    throw new ExcecaoDadoInvalido( COMPONENTE_JA_ASSOCIADO );
                }
                catch(Exception e1)
                {
                    resultado = null;
                    e1.printStackTrace();
                }
                try
                {
                    CSIDebug.println("**MontaLayout::monta->Vai montar as caracteristicas comuns");
                    // Common fields are copied under the same Altera rules as in altera. An
                    // exception here is printed, and the layout is returned without the fields
                    // that follow the failing one.
                    resultado = montaCaracteristicasComuns(dadoLayout, resultado);
                    CSIDebug.println("**MontaLayout::monta->Montou as caracteristicas comuns");
                }
                catch(Exception e1)
                {
                    e1.printStackTrace();
                }
                try
                {
                    // Unlike altera, neither the Altera flag nor a null value is checked here; the
                    // value of any present Dado is passed to the setter.
                    if( (dadoLayout.getDataUltimaAlteracao() != null))
                        ((ObjetoCadastro)resultado).
                        setDataUltimaAlteracao(dadoLayout.getDataUltimaAlteracao().getValor());
                }
                catch(ExcecaoDataInvalida e1)
                {
                    throw new ExcecaoDadoInvalido( e1.getMessage() );
                }
                CSIDebug.println("**MontaLayout::monta->FIM");
                return ( (ObjetoCadastro) resultado );
            }
            else
            {
                CSIDebug.println("**MontaLayout::monta->555");
                throw new ExcecaoDadoInvalido( NAO_HA_COMPONENTES_ASSOCIADOS );
            }
        }
        else
            throw new ExcecaoDadoInvalido( NAO_HA_COMPONENTES_ASSOCIADOS );
	}
    }

    /**
    * Monta as características comuns do objeto Layout
    */
    private Layout montaCaracteristicasComuns(DadosLayout dadoLayout, Layout lay) throws ExcecaoErroCAD,
                                                                                         ExcecaoDadoInvalido
    {
        CSIDebug.println("**MontaLayout::montaCaracteristicasComuns->INICIO");
	// Changes and returns the same Layout it receives and creates nothing. Each field is copied
	// only when its Dado exists and getAltera is true, so unflagged fields keep the layout's
	// current values.
	Layout resultado = lay;
	if( ( dadoLayout.getDescricao() != null) && ( (Dado)dadoLayout.getDescricao()).getAltera() )
		resultado.setDescricao( dadoLayout.getDescricao().getValor());
	// The data-dictionary text must be non-blank and is translated through TiposCategoriaCampos.
	// The try statement is the whole body of this if, so the lookup runs only when all four
	// conditions hold. An unknown text becomes CAMPO_DIC_INVALIDO.
	if( ( dadoLayout.getDicionarioDados() != null) && 
            (dadoLayout.getDicionarioDados().getValor() != null) &&
            ( !dadoLayout.getDicionarioDados().getValor().trim().equals("")) &&
            ( (Dado)dadoLayout.getDicionarioDados()).getAltera() )
	    try
	    {
	        resultado.setDicionarioDados(TiposCategoriaCampos.getConstante(dadoLayout.getDicionarioDados().getValor()));
	    }
	    catch( ExcecaoObjetoInexistente e )
	    {
	        e.printStackTrace();
		throw new ExcecaoDadoInvalido( CAMPO_DIC_INVALIDO );
	    }
		
	
	if( ( dadoLayout.getAltura() != null) && ( (Dado)dadoLayout.getAltura()).getAltera() )
		resultado.setAltura(dadoLayout.getAltura().getValor());
	if( ( dadoLayout.getLargura() != null ) && ( (Dado)dadoLayout.getLargura()).getAltera() )
		resultado.setLargura (dadoLayout.getLargura().getValor());
	if( ( dadoLayout.getEspacamentoGrid() != null ) && ( (Dado)dadoLayout.getEspacamentoGrid()).getAltera() )
        resultado.setEspacamentoGrid(dadoLayout.getEspacamentoGrid().getValor());
	if( ( dadoLayout.getGrid() != null ) && ( (Dado)dadoLayout.getGrid()).getAltera() )
	    resultado.setGrid(dadoLayout.getGrid().getValor());
	if( ( dadoLayout.getEspacamentoRegua() != null) && ( (Dado)dadoLayout.getEspacamentoRegua()).getAltera() )
	    resultado.setEspacamentoRegua(dadoLayout.getEspacamentoRegua().getValor());
	    
	// The unit is skipped for an empty value and otherwise translated through TiposUnidadesLayout;
	// an unknown text raises UNIDADE_INVALIDA. Here too the try is the if's only statement.
	if( ( dadoLayout.getUnidade() != null ) && ! ( dadoLayout.getUnidade().getValor().equals("") ) && ( ((Dado)dadoLayout.getUnidade()).getAltera() ))
	try
	{
	    resultado.setUnidade( TiposUnidadesLayout.getConstante( dadoLayout.getUnidade().getValor() ) );
	}
	catch( ExcecaoObjetoInexistente inexistente )
	{
	    throw new ExcecaoDadoInvalido( UNIDADE_INVALIDA );
	}
	// Number of copies, snap-to-grid and position display follow the same flag rule, and their
	// values are passed unchanged.
	if( ( dadoLayout.getNumeroVias() != null ) && ( (Dado)dadoLayout.getNumeroVias()).getAltera()  )
	{
	    resultado.setNumeroVias(dadoLayout.getNumeroVias().getValor());
	}
	if( ( dadoLayout.getSnapToGrid() != null ) && ( (Dado)dadoLayout.getSnapToGrid()).getAltera()  )
	{
	    resultado.setSnapToGrid(dadoLayout.getSnapToGrid().getValor());
	}
	if( ( dadoLayout.getShowPos() != null ) && ( (Dado)dadoLayout.getShowPos()).getAltera()  )
	{
	    resultado.setShowPos(dadoLayout.getShowPos().getValor());
	}
	CSIDebug.println("**MontaLayout::montaCaracteristicasComuns->FIM");
	return resultado;
    }

    /**
    * Retorna o banco e o tipo de transacao usados por cada operacao
    */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado ) throws ExcecaoParametroInvalido
    {
        // Maps an operation number to a single TipoTransacaoBanco pair. Operations 1, 2 and 3 give
        // (100, 7), and 4, 6, 1005, 1006 and 1007 give (100, 6). Any other number, 5 included,
        // throws ExcecaoParametroInvalido. The array always has one element and does not depend on
        // dado.
        TipoTransacaoBanco[] retorno;
        switch( operacao )
        {
            case 1: 	  retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 7 );
                                              break;
            case 2: 	  retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 7 );
                                              break;
            case 3: 	  retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 7 );
                                              break;
            case 4: 	  retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 6 );
                                              break;
            case 6: 	  retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 6 );
                                              break;
            case 1005: retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 6 );
                                              break;
            case 1006: retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 6 );
                                              break;
            case 1007: retorno = new TipoTransacaoBanco[1];
                                              retorno[0] = new TipoTransacaoBanco( 100, 6 );
                                              break;
            default: throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }


}
