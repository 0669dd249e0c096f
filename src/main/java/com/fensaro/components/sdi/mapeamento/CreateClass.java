/*
 * Builds a tree of Mapeador objects for a class by reflecting over its own fields and its
 * superclasses' fields, and records a typed entry in a shared DicionarioDadosSDI for each value
 * that gets stored. geraMapeador is the entry point and calls itself for nested objects, arrays,
 * vectors, sets and the subclasses or implementers listed in the lookup tables. Each nested call
 * passes the parent's mapper name and a dotted attribute path, so every dictionary key is built on
 * the top-level name. The dicDados field is shared by the whole recursion and is finalized only by
 * the top-level call, which is the call made with an empty nomeClassePai. Missing classes or
 * missing table entries end the process through System.exit.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.constantes.TabelaClassesCadastros;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * An instance keeps its dictionary between calls, so every recursive geraMapeador call made under
 * one top-level call writes into the same DicionarioDadosSDI. A later top-level call on the same
 * instance reuses that dictionary instead of creating one for the new class.
 */
public class CreateClass {
    
    /**
     * Created lazily on the first geraMapeador call and named after the class passed to that call,
     * which is the top-level class of the recursion. Nothing shown ever resets it.
     */
    private DicionarioDadosSDI dicDados;
    
    
    /**
     * Appends "cadastro = nomeClasse" to tabelaClassesCadastros.properties in the working
     * directory, but only when TabelaClassesCadastros does not already report that pair. For
     * example, cadastro 12 and class com.x.Pedido add the line "12 = com.x.Pedido". Only top-level
     * mappings reach this method.
     */
    private void atualizaTabelaClassesCadastros(int cadastro, String nomeClasse){
        
        // The existence check keeps repeated runs for the same cadastro and class from appending
        // duplicate lines, as far as existeConstante recognises the pair.
        boolean existe = TabelaClassesCadastros.existeConstante(cadastro, nomeClasse);
        
        if(!existe){
            
            try {

                String nomeArquivo = "tabelaClassesCadastros.properties";
                // The second argument opens the file in append mode, so existing entries are kept.
                // FileWriter creates the file if it is absent.
                FileWriter fw = new FileWriter(nomeArquivo, true);
                // Uses the platform line separator, so each entry is on its own line whatever the
                // operating system.
                fw.write(cadastro + " = " + nomeClasse + System.getProperty("line.separator"));
                // Closing flushes the appended line to disk. The write has no effect on the file
                // until this happens.
                fw.close();
                
            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before IOException because it is a subclass of
                // IOException. Java would reject the catches in the opposite order.
                CSIDebug.println("EXCECAO!!! Arquivo nao encontrado: tabelaClassesCadastros.properties");
                // Ends the whole JVM with status 0, so callers never see a failure return from
                // this method.
                System.exit(0);
            } catch (IOException e) {
                // Any other I/O error is only logged. The mapping continues without the table
                // entry.
                CSIDebug.println(e);
            } // end of try-catch
            
        } // end of if 
        
    } // end of atualizaTabelaClassesCadastros
    
    
    /**
     * Gera Mapeador de forma automatica dado um cadastro e uma classe
     */
    public Mapeador geraMapeador(int cadastro, String nomeClasse, String nomeAtributo, String nomeClassePai, boolean elementoVetor,
                                 boolean invariante, String metodoEntrada, String metodoSaida){
                                     
        
        CSIDebug.println("===> CreateClass.geraMapeador() ===> INICIO");
        // The declared type is MapeadorObjeto, so MapeadorElementoVetor and
        // MapeadorObjetoExistente must be subtypes of it for the assignments below to compile.
        MapeadorObjeto mapeadorAutomatico = null;
        
        // If neither method name is given, the kind of mapper depends on elementoVetor. If at
        // least one is given, a MapeadorObjetoExistente receives both names, even when one of them
        // is null. Every recursive call below passes null for both, so only an outside caller can
        // get MapeadorObjetoExistente.
        if ( (metodoEntrada == null) && (metodoSaida == null) ){ 
            
            if(elementoVetor){
                // Recursive calls for array, vector and set elements pass elementoVetor as true,
                // so element types get this mapper, which callers then wrap in a MapeadorVetor.
                mapeadorAutomatico = new MapeadorElementoVetor(cadastro);
            } else {
                mapeadorAutomatico = new MapeadorObjeto(cadastro);
            } // end of if-else
            
        } else { // tem o caso de que existe um metodo de entrada e saida
            
            mapeadorAutomatico = new MapeadorObjetoExistente(cadastro);
            ((MapeadorObjetoExistente)mapeadorAutomatico).setMetodoEntrada(metodoEntrada);
            ((MapeadorObjetoExistente)mapeadorAutomatico).setMetodoSaida(metodoSaida);
        
        } // end of if-else
        
        // Only the outermost call finds dicDados null. Nested calls find the dictionary already
        // there and add to it.
        if(dicDados == null){
            dicDados = new DicionarioDadosSDI(nomeClasse);
        } // end of if(dicDados == null)
        
        Class c = null;
        
        try {
            // Class.forName loads and initialises the class by its fully qualified name. A name
            // that cannot be found is logged and ends the process.
            c = Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            CSIDebug.println("EXCECAO!!! Classe nao encontrada: " + nomeClasse + ".class");
            System.exit(0);
        } // end of try-catch
        
        // An empty nomeClassePai marks the top-level call: the mapper takes the class's own name
        // and the cadastro table is updated. A nested mapper takes the parent's name instead, so
        // every key in the tree starts with the root name. For example, root com.x.Pedido with
        // field cliente of type com.x.Cliente, whose field idade ehPrimitivo accepts, produces the
        // key "com.x.Pedido.cliente.idade".
        if(nomeClassePai.equals("")) {
            mapeadorAutomatico.setNomeClasse(nomeClasse);
            atualizaTabelaClassesCadastros(cadastro, nomeClasse);
        } else {
            mapeadorAutomatico.setNomeClasse(nomeClassePai);
        } // end of if-else
        
        // Collects the child mappers in field order, and in the order the branches below add them.
        // It becomes this mapper's composition once the loop ends.
        ArrayList vetorDeAtributos = new ArrayList();
        Mapeador mapAtributo = null;
        
        // Includes inherited fields, so a nested type's superclass fields are mapped under the
        // same path as its own fields.
        Field[] atributos = obtemTodosAtributos(c);
        
        for(int i=0; i<atributos.length; i++){
            
            // Skips fields whose type name starts with "com.odi", fields whose name starts with
            // "ODI", and all final or static fields. A skipped field gets neither a mapper nor a
            // dictionary entry.
            if ((!atributos[i].getType().getName().startsWith("com.odi")) &&
                (!atributos[i].getName().startsWith("ODI")) &&
                (!Modifier.isFinal(atributos[i].getModifiers())) &&
                (!Modifier.isStatic(atributos[i].getModifiers()))){
                
                // Java arrays are handled here. Vector-like and set fields are reached through the
                // non-array branches further down.
                if(atributos[i].getType().isArray()){
                    
                    // Class.getName of a component type gives names such as "int" for int[] or
                    // "java.lang.String" for String[]. This name is used both as the dictionary
                    // type and as the MapeadorVetor element type.
                    String tipoElementoArray = atributos[i].getType().getComponentType().getName();
                    Mapeador mapeadorElemento = null;
                    
                    // When ehPrimitivo accepts the element type, the element mapper is built
                    // directly instead of by recursion. Its composition holds a single
                    // MapeadorAtributo keyed like a plain field.
                    if(ConstantesMapeamento.ehPrimitivo(atributos[i].getType().getComponentType().getName())){
                        
                        mapeadorElemento = new MapeadorElementoVetor(cadastro);
                        ((MapeadorElementoVetor)mapeadorElemento).setNomeAtributo(atributos[i].getName());
                        ((MapeadorElementoVetor)mapeadorElemento).setNomeClasse(mapeadorAutomatico.getNomeClasse());
                        
                        String nomeDic = null;
                        
                        // The key is class.field at the top level and class.path.field when
                        // nested. For example, root com.x.Pedido with array field codigos gives
                        // "com.x.Pedido.codigos", and with path "cliente" gives
                        // "com.x.Pedido.cliente.codigos".
                        if (nomeAtributo.equals("")){
                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName();
                        } else {
                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName();
                        } // end of if-else
                        
                        // Records the element type, not the array type, under the key.
                        dicDados.atualizaDicionarioDados(tipoElementoArray, nomeDic, cadastro);
                        
                        ArrayList compMap = new ArrayList();
                        compMap.add(new MapeadorAtributo(nomeDic, atributos[i].getName()));
                        ((MapeadorElementoVetor)mapeadorElemento).setComposicao(compMap);
                        
                    } else {
                        
                        // Non-primitive element types recurse with elementoVetor set to true, so
                        // the call returns a MapeadorElementoVetor. The field name is appended to
                        // the path so that the element's own fields get distinct keys.
                        if (nomeAtributo.equals("")){
                            mapeadorElemento = geraMapeador(cadastro, tipoElementoArray, atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                        } else {
                            mapeadorElemento = geraMapeador(cadastro, tipoElementoArray, nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                        } // end of if-else
                    
                        
                    } // end of if-else
                    
                    // Both paths above produce a MapeadorElementoVetor, and it is wrapped in a
                    // MapeadorVetor that carries the element type name and the field name.
                    if(mapeadorElemento instanceof MapeadorElementoVetor){
                        
                        mapAtributo = new MapeadorVetor(tipoElementoArray, (MapeadorElementoVetor)mapeadorElemento);
                        
                        ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                        vetorDeAtributos.add(mapAtributo);
                
                    } // end of if(mapeadorElemento instanceof MapeadorElementoVetor)
                
                } else { // caso nao seja array
                    
                    // Fields whose declared type is abstract or an interface are handled here. The
                    // declared type is mapped once, plus once for each concrete implementer, and
                    // an int "tipoObjeto" key is kept so the concrete type can be recorded. As for
                    // object fields, a type that is the current class or one of its superclasses
                    // is not descended into (DadosGerais.dadoRel recursed forever).
                    if( (!atributos[i].getType().isPrimitive()) &&
                        ((Modifier.isAbstract(atributos[i].getType().getModifiers())) ||
                        (Modifier.isInterface(atributos[i].getType().getModifiers()))) &&
                        (!comparaClasses(mapeadorAutomatico.getNomeClasse(), atributos[i].getType().getName()))){ // classes abstratas/interfaces
                                               
                        // This looks up nomeClasse, the class actually being reflected, which in
                        // nested calls differs from the mapper's name.
                        boolean atributoInvariante = false;
                        
                        if (TabelaInvariantes.temSubclasse(nomeClasse, atributos[i].getName())){
                            atributoInvariante = true;
                        } // end of if(TabelaInvariantes.temSubclasse(nomeClasse, atributos[i].getName()))
                        
                        String nomeDic = null;
                        
                        // The ".tipoObjeto" key holds an int that records which concrete type the
                        // field holds. For example, root com.x.Pedido with field forma gives
                        // "com.x.Pedido.forma.tipoObjeto".
                        if (nomeAtributo.equals("")){
                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                        } else {
                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                        } // end of if-else
                        
                        // This single MapeadorAtributo is added only to the composition of the
                        // declared-type mapper built next, not to the implementers' mappers.
                        MapeadorAtributo mapAtributoTipoObjeto = new MapeadorAtributo(nomeDic, atributos[i].getName());
                        dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);
                        
                        if (nomeAtributo.equals("")){
                            // Maps the abstract type or interface itself under the plain field
                            // path. elementoVetor is passed through, so inside an element mapping
                            // the result is again an element mapper.
                            mapAtributo = geraMapeador(cadastro, atributos[i].getType().getName(), atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, atributoInvariante, null, null);
                        } else {
                            mapAtributo = geraMapeador(cadastro, atributos[i].getType().getName(), nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, atributoInvariante, null, null);
                        } // end of if-else
                        
                        // Every kind of mapper gets the field name. Only the three kinds that have
                        // a composition also receive the tipoObjeto entry. The element-vector test
                        // comes before the object test, so element mappers, which are also
                        // MapeadorObjeto, take their own branch.
                        if(mapAtributo instanceof MapeadorAtributo){
                            ((MapeadorAtributo)mapAtributo).setNomeAtributo(atributos[i].getName());
                        } else if (mapAtributo instanceof MapeadorElementoVetor){
                            ((MapeadorElementoVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                            // The composition is read, extended and set back, so the discriminator
                            // comes after the type's own fields.
                            ArrayList compMap = ((MapeadorElementoVetor)mapAtributo).getComposicao();
                            compMap.add(mapAtributoTipoObjeto);
                            ((MapeadorElementoVetor)mapAtributo).setComposicao(compMap);
                        } else if (mapAtributo instanceof MapeadorObjeto){
                            ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                            ArrayList compMap = ((MapeadorObjeto)mapAtributo).getComposicao();
                            compMap.add(mapAtributoTipoObjeto);
                            ((MapeadorObjeto)mapAtributo).setComposicao(compMap);
                        } else if (mapAtributo instanceof MapeadorObjetoExistente){
                            ((MapeadorObjetoExistente)mapAtributo).setNomeAtributo(atributos[i].getName());
                            ArrayList compMap = ((MapeadorObjetoExistente)mapAtributo).getComposicao();
                            compMap.add(mapAtributoTipoObjeto);
                            ((MapeadorObjetoExistente)mapAtributo).setComposicao(compMap);
                        } else if (mapAtributo instanceof MapeadorVetor){
                            ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                        } // end of if-else
                        
                        // The declared-type mapper goes into the list before the implementers'
                        // mappers.
                        vetorDeAtributos.add(mapAtributo);
                        
                        // Implementers come from TabelaInvariantes when that table lists the class
                        // and field, and otherwise from TabelaSubclasses by declared type name. A
                        // missing TabelaSubclasses entry ends the process.
                        String[] implementadoras = null;
                        
                        if (atributoInvariante){  
                            implementadoras = TabelaInvariantes.obtemSubclasses(nomeClasse, atributos[i].getName());
                        } else {
                            try {
                                implementadoras = TabelaSubclasses.obtemSubclasses(atributos[i].getType().getName());
                            } catch (ExcecaoTabelaSDINaoAtualizada atualizada) {
                                CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaSubclasses.properties");
                                CSIDebug.println("No arquivo nao constam as classes implementadoras de: " +
                                                  atributos[i].getType().getName());
                                
                                System.exit(0);
                            } // end of try-catch
                        } // end of if(atributoInvariante)
                        
                        // Each implementer is mapped under a path prefixed with its name as
                        // returned by removeNomePacote. For example, implementer com.x.Cartao for
                        // top-level field forma uses the path "Cartao.forma", giving keys such as
                        // "com.x.Pedido.Cartao.forma.numero", which do not clash with the declared
                        // type's keys.
                        for(int j=0; j<implementadoras.length; j++){
                            
                            if (nomeAtributo.equals("")){
                                mapAtributo = geraMapeador(cadastro, implementadoras[j], removeNomePacote(implementadoras[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, atributoInvariante, null, null);
                            } else {
                                mapAtributo = geraMapeador(cadastro, implementadoras[j], nomeAtributo + "." + removeNomePacote(implementadoras[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, atributoInvariante, null, null);
                            } // end of if-else
                            
                            if(mapAtributo instanceof MapeadorAtributo){
                                ((MapeadorAtributo)mapAtributo).setNomeAtributo(atributos[i].getName());
                            } else if (mapAtributo instanceof MapeadorElementoVetor){
                                ((MapeadorElementoVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                            } else if (mapAtributo instanceof MapeadorObjeto){
                                ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                            } else if (mapAtributo instanceof MapeadorObjetoExistente){
                                ((MapeadorObjetoExistente)mapAtributo).setNomeAtributo(atributos[i].getName());
                            } else if (mapAtributo instanceof MapeadorVetor){
                                ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                            } // end of if-else
                            
                            // Implementer mappers follow the declared-type mapper in order and
                            // carry no tipoObjeto entry of their own.
                            vetorDeAtributos.add(mapAtributo);
                            
                        } // end of for(int j=0; j<implementadoras.length; j++)
                        
                    } else if(ConstantesMapeamento.ehPrimitivo(atributos[i].getType().getName())){ // tipos primitivos
                        
                        // A scalar field that ehPrimitivo accepts maps to one MapeadorAtributo,
                        // and its dictionary entry uses the field's type name, such as "int" or
                        // whatever other names ehPrimitivo accepts.
                        String nomeDic = null;
                        
                        if (nomeAtributo.equals("")){
                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName();
                        } else {
                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName();
                        } // end of if-else
                        
                        mapAtributo = new MapeadorAtributo(nomeDic, atributos[i].getName());
                        dicDados.atualizaDicionarioDados(atributos[i].getType().getName(), nomeDic, cadastro);
                        vetorDeAtributos.add(mapAtributo);
                        
                    } else if (ConstantesMapeamento.ehObjetoCadastro(atributos[i].getType().getSuperclass().getName())) { 
                        
                        // The test looks at the field type's direct superclass. A matching type
                        // becomes a MapeadorObjetoCadastro that holds only the type name: there is
                        // no recursion and no dictionary entry.
                        mapAtributo = new MapeadorObjetoCadastro(atributos[i].getType().getName());
                        vetorDeAtributos.add(mapAtributo);
                    
                    } else if ((atributos[i].getType().getName().equals("com.fensaro.info.tiposGerais.VetorObject")) ||
                               (atributos[i].getType().getName().equals("com.fensaro.util.CSIVector"))){
                        // vetor de objetos
                        
                        String tipoElementoVetor = null;
                        
                        try {
                            tipoElementoVetor = TabelaElementosVetor.obtemTipoElementosVetor(atributos[i].getName(), atributos[i].getDeclaringClass().getName());
                        } catch (ExcecaoTabelaSDINaoAtualizada atualizada) {
                            CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaElementosVetor.properties");
                            CSIDebug.println("No arquivo nao consta o tipo dos elementos de: " + 
                                              atributos[i].getDeclaringClass().getName() + " para o atributo: " + 
                                              atributos[i].getName());
                            // A field with no entry in tabelaElementosVetor.properties ends the
                            // process, so the table must list every field of this kind before
                            // mapping.
                            System.exit(0);
                        } // end of try-catch
                        
                        Mapeador mapeadorElemento = null;
                        
                        if (nomeAtributo.equals("")){
                            // The recursion returns an element mapper for the looked-up type, with
                            // the field appended to the path.
                            mapeadorElemento = geraMapeador(cadastro, tipoElementoVetor, atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                        } else {
                            mapeadorElemento = geraMapeador(cadastro, tipoElementoVetor, nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                        } // end of if-else
                        
                        if(mapeadorElemento instanceof MapeadorElementoVetor){
                            mapAtributo = new MapeadorVetor(tipoElementoVetor, (MapeadorElementoVetor)mapeadorElemento);
                        } // end of if(mapeadorElemento instanceof MapeadorElementoVetor)

                        ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                        vetorDeAtributos.add(mapAtributo);

                    } else if (ConstantesMapeamento.ehConjunto(atributos[i].getType())) { // conjunto
                        
                        // For sets, the element type is taken from the Field by
                        // ConstantesMapeamento.determinaTipoElementoConjunto rather than from a
                        // table.
                        String tipoElementoConjunto = ConstantesMapeamento.determinaTipoElementoConjunto(atributos[i]);
                        
                        Mapeador mapeadorElemento = null;
                        
                        // There are three cases. The class and field may be listed in
                        // TabelaInvariantes, and this call may not be under an invariant already.
                        // Otherwise, the element type may have subclasses in TabelaSubclasses.
                        // Otherwise, the field is a single plain element mapping. Passing
                        // invariante as true on the way down stops nested calls from re-entering
                        // the first two cases.
                        if(!invariante && (TabelaInvariantes.temSubclasse(nomeClasse, atributos[i].getName()))){  
                        
                            // Each listed subclass is mapped under a path prefixed with its short
                            // name, and the cast to MapeadorObjeto holds for both object and
                            // element mappers.
                            String[] subclasses = TabelaInvariantes.obtemSubclasses(nomeClasse, atributos[i].getName());
                            
                            for (int j=0; j<subclasses.length; j++){
                                
                                if (nomeAtributo.equals("")){
                                    mapAtributo = geraMapeador(cadastro, subclasses[j], removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                } else {
                                    mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                } // end of if-else
                                
                                ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                vetorDeAtributos.add(mapAtributo);
                                
                                // When the listed subclass has its own subclasses, a second mapper
                                // without the name prefix is added, with the tipoObjeto
                                // discriminator in its composition. The key does not depend on j,
                                // so the same key goes to the dictionary once for each such
                                // subclass.
                                if(TabelaSubclasses.temSubclasse(subclasses[j])){
                                    
                                    String nomeDic = null;
                        
                                    if (nomeAtributo.equals("")){
                                        nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                                    } else {
                                        nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                                    } // end of if-else
                                    
                                    MapeadorAtributo mapAtributoTipoObjeto = new MapeadorAtributo(nomeDic, atributos[i].getName());
                                    dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);
                                    
                                    if (nomeAtributo.equals("")){
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                    } else {
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                    } // end of if-else
                                    
                                    
                                    ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                    ArrayList compMapObjeto = ((MapeadorObjeto)mapAtributo).getComposicao();
                                    compMapObjeto.add(mapAtributoTipoObjeto);
                                    ((MapeadorObjeto)mapAtributo).setComposicao(compMapObjeto);
                                    vetorDeAtributos.add(mapAtributo);

                                    
                                } // end of if(TabelaSubclasses.temSubclasse(subclasses[j]))
                                
                            } // end of for(int j=0; j<subclasses.length; j++)
                            
                        } else if (!invariante && TabelaSubclasses.temSubclasse(tipoElementoConjunto)){ 
                            
                            // This case is reached only when invariante is false and
                            // TabelaSubclasses lists the element type. A missing entry during the
                            // lookup still ends the process.
                            String[] subclasses = null;
                            
                            try {
                                subclasses = TabelaSubclasses.obtemSubclasses(tipoElementoConjunto);
                            } catch (ExcecaoTabelaSDINaoAtualizada atualizada) {
                                CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaSubclasses.properties");
                                CSIDebug.println("No arquivo nao constam as classes implementadoras de: " +
                                                  tipoElementoConjunto);
                                System.exit(0);
                            } // end of try-catch
                            
                            String nomeDic = null;
                                                
                            if (nomeAtributo.equals("")){
                                nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                            } else {
                                nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                            } // end of if-else

                            // Registers the int discriminator once for the field, before the
                            // mappers are built.
                            dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);
                            
                            MapeadorAtributo mapAtributoTipoElemento = new MapeadorAtributo(nomeDic, atributos[i].getName());
                            
                            if (nomeAtributo.equals("")){
                                // The base element type is mapped first. Its element mapper then
                                // receives the discriminator at the end of its composition.
                                mapeadorElemento = geraMapeador(cadastro, tipoElementoConjunto, atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                            } else {
                                mapeadorElemento = geraMapeador(cadastro, tipoElementoConjunto, nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                            } // end of if-else

                            if(mapeadorElemento instanceof MapeadorElementoVetor){
                                mapAtributo = new MapeadorVetor(tipoElementoConjunto, (MapeadorElementoVetor)mapeadorElemento);
                            }

                            ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());

                            ArrayList composicaoTipoElemento = ((MapeadorVetor)mapAtributo).getMapeadorElemento().getComposicao();
                            composicaoTipoElemento.add(mapAtributoTipoElemento);
                            ((MapeadorVetor)mapAtributo).getMapeadorElemento().setComposicao(composicaoTipoElemento);

                            // The base MapeadorVetor is added before the per-subclass mappers.
                            vetorDeAtributos.add(mapAtributo);
                            
                            // Each subclass gets its own MapeadorVetor under a prefixed path,
                            // labelled with the declared element type name rather than the
                            // subclass name.
                            for (int j=0; j<subclasses.length; j++){
                                
                                if (nomeAtributo.equals("")){
                                    mapeadorElemento = geraMapeador(cadastro, subclasses[j], removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                } else {
                                    mapeadorElemento = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                } // end of if-else
                                
                                if(mapeadorElemento instanceof MapeadorElementoVetor){
                                    mapAtributo = new MapeadorVetor(tipoElementoConjunto, (MapeadorElementoVetor)mapeadorElemento);
                                } // end of if(mapeadorElemento instanceof MapeadorElementoVetor)
                                
                                ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                                vetorDeAtributos.add(mapAtributo);
                                
                            } // end of for(int j=0; j<subclasses.length; j++)
                            
                        } else {
                            
                            // With no invariants and no subclasses, the set is mapped like a plain
                            // vector of tipoElementoConjunto.
                            if (nomeAtributo.equals("")){
                                mapeadorElemento = geraMapeador(cadastro, tipoElementoConjunto, atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                            } else {
                                mapeadorElemento = geraMapeador(cadastro, tipoElementoConjunto, nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                            } // end of if-else
                            
                            if(mapeadorElemento instanceof MapeadorElementoVetor){
                                mapAtributo = new MapeadorVetor(tipoElementoConjunto, (MapeadorElementoVetor)mapeadorElemento);
                            } // end of if(mapeadorElemento instanceof MapeadorElementoVetor)
                                                                
                            ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                            vetorDeAtributos.add(mapAtributo);
                            
                        } // end of if-else (tabelaSubclasses)
                        
                    } else if ( ConstantesMapeamento.ehVetor( atributos[i] ) ) { // vetor
                        
                        
                        // Vectors recognised by ehVetor follow the same three cases as sets, but
                        // the element type comes from TabelaElementosVetor and the whole field is
                        // guarded by comparaClasses.
                        String tipoElementoVetor = null;
                        
                        try {
                            tipoElementoVetor = TabelaElementosVetor.obtemTipoElementosVetor(atributos[i].getName(), atributos[i].getDeclaringClass().getName());
                        } catch (ExcecaoTabelaSDINaoAtualizada atualizada) {
                            CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaElementosVetor.properties");
                            CSIDebug.println("No arquivo nao consta o tipo dos elementos de: " + 
                                              atributos[i].getDeclaringClass().getName() + " para o atributo: " + 
                                              atributos[i].getName());
                            System.exit(0);
                        } // end of try-catch
                        
                        // comparaClasses is given the name that setNomeClasse received above, the
                        // top-level or parent name rather than necessarily nomeClasse. When the
                        // element type equals that class or one of its superclasses, the field
                        // gets no mapper at all, which stops self-referencing types from recursing
                        // without end.
                        if(!comparaClasses(mapeadorAutomatico.getNomeClasse(), tipoElementoVetor)){
            
                            Mapeador mapeadorElemento = null;
                            
                            // Same invariant handling as for sets, including the extra
                            // discriminated mapper for listed subclasses that have subclasses of
                            // their own.
                            if (!invariante && (TabelaInvariantes.temSubclasse(nomeClasse, atributos[i].getName()))) {
                            
                                String[] subclasses = TabelaInvariantes.obtemSubclasses(nomeClasse, atributos[i].getName());

                                for(int j=0; j<subclasses.length; j++){
                                    
                                    if (nomeAtributo.equals("")){
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null); 
                                    } else {
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                    } // end of if-else

                                    ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                    vetorDeAtributos.add(mapAtributo);

                                    if(TabelaSubclasses.temSubclasse(subclasses[j])){

                                        String nomeDic = null;
                        
                                        if (nomeAtributo.equals("")){
                                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                                        } else {
                                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                                        } // end of if-else
                        
                                        MapeadorAtributo mapAtributoTipoObjeto = new MapeadorAtributo(nomeDic, atributos[i].getName());
                                        dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);
                                        
                                        
                                        if (nomeAtributo.equals("")){
                                            mapAtributo = geraMapeador(cadastro, subclasses[j], atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                        } else {
                                            mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                        } // end of if-else
                                        
                                        ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                        ArrayList compMapObjeto = ((MapeadorObjeto)mapAtributo).getComposicao();
                                        compMapObjeto.add(mapAtributoTipoObjeto);
                                        ((MapeadorObjeto)mapAtributo).setComposicao(compMapObjeto);
                                        vetorDeAtributos.add(mapAtributo);

                                    } // end of if(TabelaSubclasses.temSubclasse(subclasses[j]))

                                } // end of for(int j=0; j<subclasses.length; j++)

                            } else if (!invariante && TabelaSubclasses.temSubclasse(tipoElementoVetor)){ 

                                // Subclass lookup for the element type, failing the same way as
                                // for sets.
                                String[] subclasses = null;

                                try {
                                    subclasses = TabelaSubclasses.obtemSubclasses(tipoElementoVetor);
                                } catch (ExcecaoTabelaSDINaoAtualizada atualizada) {
                                    CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaSubclasses.properties");
                                    CSIDebug.println("No arquivo nao constam as classes implementadoras de: " +
                                                      tipoElementoVetor);
                                    System.exit(0);
                                } // end of try-catch

                                String nomeDic = null;
                                                    
                                if (nomeAtributo.equals("")){
                                    nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                                } else {
                                    nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                                } // end of if-else

                                dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);

                                MapeadorAtributo mapAtributoTipoElemento = new MapeadorAtributo(nomeDic, atributos[i].getName());
                                
                                if (nomeAtributo.equals("")){
                                    // The base element mapper is built first, then the
                                    // discriminator is appended to it, then one MapeadorVetor is
                                    // built per subclass.
                                    mapeadorElemento = geraMapeador(cadastro, tipoElementoVetor, atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                } else {
                                    mapeadorElemento = geraMapeador(cadastro, tipoElementoVetor, nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                } // end of if-else

                                if(mapeadorElemento instanceof MapeadorElementoVetor){
                                    mapAtributo = new MapeadorVetor(tipoElementoVetor, (MapeadorElementoVetor)mapeadorElemento);
                                }

                                ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());

                                ArrayList composicaoTipoElemento = ((MapeadorVetor)mapAtributo).getMapeadorElemento().getComposicao();
                                composicaoTipoElemento.add(mapAtributoTipoElemento);
                                ((MapeadorVetor)mapAtributo).getMapeadorElemento().setComposicao(composicaoTipoElemento);

                                vetorDeAtributos.add(mapAtributo);

                                for (int j=0; j<subclasses.length; j++){

                                    if (nomeAtributo.equals("")){
                                        mapeadorElemento = geraMapeador(cadastro, subclasses[j], removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                    } else {
                                        mapeadorElemento = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                    } // end of if-else

                                    if(mapeadorElemento instanceof MapeadorElementoVetor){
                                        mapAtributo = new MapeadorVetor(tipoElementoVetor, (MapeadorElementoVetor)mapeadorElemento);
                                    } // end of if(mapeadorElemento instanceof MapeadorElementoVetor)

                                    ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                                    vetorDeAtributos.add(mapAtributo);

                                } // end of for(int j=0; j<subclasses.length; j++)

                            } else {
                                
                                // A plain vector with a single element mapper.
                                if (nomeAtributo.equals("")){
                                    mapeadorElemento = geraMapeador(cadastro, tipoElementoVetor, atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                } else {
                                    mapeadorElemento = geraMapeador(cadastro, tipoElementoVetor, nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), true, false, null, null);
                                } // end of if-else
                                
                                
                                if(mapeadorElemento instanceof MapeadorElementoVetor){
                                    mapAtributo = new MapeadorVetor(tipoElementoVetor, (MapeadorElementoVetor)mapeadorElemento);
                                } // end of if(mapeadorElemento instanceof MapeadorElementoVetor)

                                ((MapeadorVetor)mapAtributo).setNomeAtributo(atributos[i].getName());
                                vetorDeAtributos.add(mapAtributo);

                            } // end of if-else
                        } // end of if(!comparaClasses(mapeadorAutomatico.getNomeClasse(), tipoElementoVetor)

                    } else { // objetos
                        
                        // The same guard as for vectors: an object field whose type is the
                        // mapper's class or one of its superclasses is skipped, and so is not
                        // descended into.
                        if(!comparaClasses(mapeadorAutomatico.getNomeClasse(), atributos[i].getType().getName())){
                            
                            // Invariant subclasses are mapped with invariante true, and each
                            // mapper is cast to MapeadorObjeto.
                            if (!invariante && (TabelaInvariantes.temSubclasse(nomeClasse, atributos[i].getName()))) {
                            
                                String[] subclasses = TabelaInvariantes.obtemSubclasses(nomeClasse, atributos[i].getName());

                                for(int j=0; j<subclasses.length; j++){
                                    
                                    if (nomeAtributo.equals("")){
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null); 
                                    } else {
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                    } // end of if-else

                                    ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                    vetorDeAtributos.add(mapAtributo);

                                    if(TabelaSubclasses.temSubclasse(subclasses[j])){

                                        String nomeDic = null;
                        
                                        if (nomeAtributo.equals("")){
                                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                                        } else {
                                            nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                                        } // end of if-else
                        
                                        MapeadorAtributo mapAtributoTipoObjeto = new MapeadorAtributo(nomeDic, atributos[i].getName());
                                        dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);
                                        
                                        
                                        if (nomeAtributo.equals("")){
                                            mapAtributo = geraMapeador(cadastro, subclasses[j], atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                        } else {
                                            mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, true, null, null);
                                        } // end of if-else
                                        
                                        ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                        ArrayList compMapObjeto = ((MapeadorObjeto)mapAtributo).getComposicao();
                                        compMapObjeto.add(mapAtributoTipoObjeto);
                                        ((MapeadorObjeto)mapAtributo).setComposicao(compMapObjeto);
                                        vetorDeAtributos.add(mapAtributo);

                                    } // end of if(TabelaSubclasses.temSubclasse(subclasses[j]))

                                } // end of for(int j=0; j<subclasses.length; j++)

                            } else if (!invariante && TabelaSubclasses.temSubclasse(atributos[i].getType().getName())){ 

                                // When TabelaSubclasses lists the field's type, the declared type
                                // is mapped with the tipoObjeto discriminator, and then each
                                // subclass is mapped under a path prefixed with its short name.
                                String[] subclasses = null;

                                try {
                                    subclasses = TabelaSubclasses.obtemSubclasses(atributos[i].getType().getName());
                                } catch (ExcecaoTabelaSDINaoAtualizada atualizada) {
                                    CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaSubclasses.properties");
                                    CSIDebug.println("No arquivo nao constam as classes implementadoras de: " +
                                                      atributos[i].getType().getName());
                                    System.exit(0);
                                } // end of try-catch

                                String nomeDic = null;
                                                    
                                if (nomeAtributo.equals("")){
                                    nomeDic = mapeadorAutomatico.getNomeClasse() + "." + atributos[i].getName() + "." + "tipoObjeto";
                                } else {
                                    nomeDic = mapeadorAutomatico.getNomeClasse() + "." + nomeAtributo + "." + atributos[i].getName() + "." + "tipoObjeto";
                                } // end of if-else

                                MapeadorAtributo mapAtributoTipoObjeto = new MapeadorAtributo(nomeDic, atributos[i].getName());
                                // The int discriminator key is registered before any of the
                                // mappers that use it are built.
                                dicDados.atualizaDicionarioDados("int", nomeDic, cadastro);



                                if (nomeAtributo.equals("")){
                                    // Passes invariante as false, so the nested mapping may still
                                    // apply TabelaInvariantes rules for its own fields.
                                    mapAtributo = geraMapeador(cadastro, atributos[i].getType().getName(), atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, false, null, null);
                                } else {
                                    mapAtributo = geraMapeador(cadastro, atributos[i].getType().getName(), nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, false, null, null);
                                } // end of if-else

                                ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                ArrayList compMapObjeto = ((MapeadorObjeto)mapAtributo).getComposicao();
                                compMapObjeto.add(mapAtributoTipoObjeto);
                                ((MapeadorObjeto)mapAtributo).setComposicao(compMapObjeto);
                                vetorDeAtributos.add(mapAtributo);

                                // Subclass mappers are added after the discriminated declared-type
                                // mapper, and none of them carries a discriminator.
                                for (int j=0; j<subclasses.length; j++){

                                    if (nomeAtributo.equals("")){
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, false, null, null);
                                    } else {
                                        mapAtributo = geraMapeador(cadastro, subclasses[j], nomeAtributo + "." + removeNomePacote(subclasses[j]) + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, false, null, null);
                                    } // end of if-else

                                    ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                    vetorDeAtributos.add(mapAtributo);

                                } // end of for(int j=0; j<subclasses.length; j++)

                            } else {

                                // The plain object case: one nested mapper whose path is extended
                                // by the field name.
                                if (nomeAtributo.equals("")){
                                    mapAtributo = geraMapeador(cadastro, atributos[i].getType().getName(), atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, false, null, null);
                                } else {
                                    mapAtributo = geraMapeador(cadastro, atributos[i].getType().getName(), nomeAtributo + "." + atributos[i].getName(), mapeadorAutomatico.getNomeClasse(), elementoVetor, false, null, null);
                                } // end of if-else

                                ((MapeadorObjeto)mapAtributo).setNomeAtributo(atributos[i].getName());
                                vetorDeAtributos.add(mapAtributo);

                            } // end of if-else
                        } // end of if(!comparaClasses(mapeadorAutomatico.getNomeClasse(), atributos[i].getType().getName()))
                        
                        
                    } // end of if-else
                    
                } // end of if(atributos[i].getType().isArray())
                
            } // end of if (ignora atributo)
            
        } // end of for(atributos.length)
        
        // The composition is set only after every field has been processed, so a mapper handed to
        // a caller mid-recursion already holds its full list.
        mapeadorAutomatico.setComposicao(vetorDeAtributos);
        
        // Only the top-level call finalizes the dictionary. Nested calls leave it open so that
        // entries from the whole tree are gathered first.
        if(nomeClassePai.equals("")) {
            dicDados.finalizaDicionario();
        } // end of if(nomeClassePai.equals("")) 
        
        CSIDebug.println("===> CreateClass.geraMapeador() ===> FIM");
        // The cast always succeeds, because every mapper chosen above is a MapeadorObjeto, which
        // is assignable to Mapeador.
        return (Mapeador)mapeadorAutomatico;
        
    } // end of geraMapeador
    
    
    /**
     * Returns the class's declared fields followed by those of each superclass, nearest first. The
     * walk stops before java.lang.Object or com.fensaro.info.tiposGerais.ObjetoCadastro, so fields of
     * those two are never included. For example, with C extends B extends ObjetoCadastro, the
     * result is C's fields followed by B's fields.
     */
    private Field[] obtemTodosAtributos(Class classe){
        
        // getDeclaredFields returns fields of every access level, but no inherited ones. The JDK
        // gives no guaranteed order within one class.
        Field[] atributos = classe.getDeclaredFields();
        
        Class superClasse = classe.getSuperclass();
        Field[] atributosSuperClasse = null;
        
        // The walk also ends at a null superclass, which happens once java.lang.Object has been
        // passed, or straight away for an interface or a primitive type.
        while((superClasse != null) && (!superClasse.getName().equals("java.lang.Object")) && 
             (!superClasse.getName().equals("com.fensaro.info.tiposGerais.ObjetoCadastro"))) {
        
            atributosSuperClasse = superClasse.getDeclaredFields();
            
            if((atributosSuperClasse != null) && (atributos != null)){
                
                // A new array is built at each level. For example, C with 2 fields over B with 3
                // gives 5 slots: C's fields at 0 and 1, and B's fields at 2 to 4.
                Field[] todosAtributos = new Field[atributos.length + atributosSuperClasse.length];
                
                int i, j;
                
                for(i=0; i<atributos.length; i++){
                    todosAtributos[i] = atributos[i];
                } // end of for(atributos:length)
                
                // i carries on from atributos.length, so the superclass fields are appended after
                // everything gathered so far.
                for(j=0; j<atributosSuperClasse.length; j++, i++){
                    todosAtributos[i] = atributosSuperClasse[j];
                } // end of for(atributosSuperClasse:length)
                
                atributos = todosAtributos;
                
            } // end of if((atributosSuperClasse != null) && (atributos != null))
            
            // Moves one level up. Fields of deeper ancestors are appended after those of nearer
            // ones.
            superClasse = superClasse.getSuperclass();
            
        } // end of while((superClasse != null) && (!superClasse.getName().equals("java.lang.Object")))
        
        return atributos;
        
    } // end of obtemTodosAtributos()
    
    
    /**
     * Repeats a console prompt until the trimmed input equals "s" or "n", ignoring case, and
     * returns true only for "s".
     */
    private boolean pedeConfirmacaoUsuario(String tipoElemento){
        
        boolean confirmacao = false;
        char c;
        String linha = "";
        
        try {
            
            while( (!linha.trim().equalsIgnoreCase("s")) && (!linha.trim().equalsIgnoreCase("n")) ){
                linha = "";
                // A new reader wraps System.in on each attempt, and the prompt goes through
                // CSIDebug rather than System.out.
                BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
                CSIDebug.println("Confirma o tipo dos elementos do atributo vetor = " + tipoElemento + " (s/n)? ");
                // Reads one character at a time up to and including '\n'. trim later removes that
                // newline and any '\r' in front of it, so a Windows line ending still compares
                // equal.
                do {
                    c = (char)br.read();
                    linha = linha + c;
                } while(c != '\n');
                CSIDebug.println("string digitada: " + linha.trim());
                CSIDebug.println("tamanho da string digitada: " + linha.trim().length());
            } // end of while(!linha.trim().equalsIgnoreCase("s") && !linha.trim().equalsIgnoreCase("n"))
            
        } catch (IOException e) {
            // After an I/O error the loop is left with whatever was read so far, and the method
            // returns false unless that text is "s".
            CSIDebug.println(e);
        } // end of try-catch
        
        if(linha.trim().equalsIgnoreCase("s")){
            confirmacao = true;
        } // end of if(linha.trim().equalsIgnoreCase("s"))
        
        return confirmacao;
    } // end of pedeConfirmacaoUsuario()
    
    
    /**
     * Keeps only the tokens that start with an uppercase letter, and joins them. For example,
     * "com.fensaro.Pedido" gives "Pedido", and "a.Externa.Interna" gives "ExternaInterna".
     */
    private String removeNomePacote(String nomeClasse){
        
        String nomeClasseSemPacote = "";
        // The third argument makes each "." a token of its own. Dots never start with an uppercase
        // letter, so they are dropped below.
        StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);
        
        // Input without a dot is a single token and gives an empty string. For example, "Pedido"
        // returns "" and not "Pedido".
        if(strTokenizer.countTokens() > 1){
            while(strTokenizer.hasMoreTokens()){
                String token = strTokenizer.nextToken();
                // Character.isUpperCase tests only the first character, so package segments that
                // start with a lowercase letter or a digit are dropped.
                if(Character.isUpperCase(token.charAt(0))){ // pega soh o nome da classe
                    nomeClasseSemPacote += token;
                } // end of if(Character.isUpperCase())
            } // end of while(tokens.hasMoreTokens())
            return nomeClasseSemPacote;
        } else {
            return nomeClasseSemPacote;
        } // end of if-else
    } // end of removeNomePacote()
    
    
    
    /**
     * Returns true when classe equals classeMapAutom, or when classe names one of its superclasses
     * below java.lang.Object and com.fensaro.info.tiposGerais.ObjetoCadastro. For example, with C
     * extends B, comparaClasses("C", "B") is true and comparaClasses("B", "C") is false. An
     * unknown class name is logged and gives false.
     */
    private boolean comparaClasses(String classeMapAutom, String classe){
        
        boolean retorno = false;
        
        try {
            
            // Equal names return true at once, without loading any class.
            if(!classeMapAutom.equals(classe)){
                // Starts from the direct superclass of classeMapAutom. A class is compared with
                // its ancestors only, never with its subclasses.
                Class cMap = Class.forName(classeMapAutom);
                cMap = cMap.getSuperclass();
                String nomeSuperClasse = cMap.getName();
                
                // Reaching java.lang.Object or ObjetoCadastro ends the walk with false, so those
                // two never count as matches.
                while( (!nomeSuperClasse.equals("java.lang.Object")) && (!nomeSuperClasse.equals("com.fensaro.info.tiposGerais.ObjetoCadastro")) ){
                    
                    if(nomeSuperClasse.equals(classe)){
                        retorno = true;
                        return retorno;
                    } else {
                        // Reloads the current class by name and moves one level up, ready for the
                        // next comparison.
                        cMap = Class.forName(cMap.getName());
                        cMap = cMap.getSuperclass();
                        nomeSuperClasse = cMap.getName();
                    } // end of if-else
                } // end of while(!nomeSuperClasse.equals("java.lang.Object"))
                return retorno;
            } else {
                retorno = true;
            } // end of if-else
        } catch(ClassNotFoundException e){
            // An unknown class name is only logged, and the result stays false, so the caller goes
            // on to map the field.
            CSIDebug.println(e);
        } // end of try-catch
        
        return retorno;
        
    } // end of comparaClasses
    
    
} // end of class CreateClass
